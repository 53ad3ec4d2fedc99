// Part of the stand-in for the GDT ad SDK: it has no ads to serve, so every ad's loading ends in
// its listener's onNoAD, called on the main thread as the SDK answers.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

public class NoAD {

	/** What the SDK's ad listeners have in common. */
	public interface Listener {
		void onNoAD(int code);
	}

	/** Error code passed to onNoAD: this stand-in has no ad to serve. */
	private static final int CODE = 501;

	/** Tells the listener, if one is set, that there is no ad. */
	public static void tell(final Listener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (listener != null)
					listener.onNoAD(CODE);
			}
		});
	}
}
