// Stand-in for the GDT ad SDK's splash ad (com.qq.e.ads.splash.SplashAD): it starts loading when
// made, never reaches the network, and tells the listener there is no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {

	/** Error code passed to onNoAD: this stand-in has no ad to serve. */
	private static final int NO_AD = 501;

	public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
			final SplashADListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onNoAD(NO_AD);
			}
		});
	}
}
