// Stand-in for the GDT ad SDK's native ads (com.qq.e.ads.nativ.NativeAD): loading never reaches
// the network and tells the listener there is no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeAD {

	/** Error code passed to onNoAD: this stand-in has no ad to serve. */
	private static final int NO_AD = 501;

	public interface NativeAdListener {

		void onADLoaded(List<NativeADDataRef> list);

		void onNoAD(int code);

		void onADStatusChanged(NativeADDataRef ad);

		void onADError(NativeADDataRef ad, int code);
	}

	private final NativeAdListener mListener;

	public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
		mListener = listener;
	}

	public void loadAD(int count) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				mListener.onNoAD(NO_AD);
			}
		});
	}
}
