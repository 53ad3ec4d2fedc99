// Stand-in for the GDT ad SDK's interstitial ad (com.qq.e.ads.interstitial.InterstitialAD): loading
// never reaches the network and tells the listener there is no ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {

	/** Error code passed to onNoAD: this stand-in has no ad to serve. */
	private static final int NO_AD = 501;

	private AbstractInterstitialADListener mListener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		mListener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (mListener != null)
					mListener.onNoAD(NO_AD);
			}
		});
	}

	public void show() {
		// No ad is ever received, so there is nothing to show.
	}
}
