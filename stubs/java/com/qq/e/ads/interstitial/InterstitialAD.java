// Stand-in for the GDT ad SDK's interstitial ad (com.qq.e.ads.interstitial.InterstitialAD): loading
// never reaches the network and tells the listener there is no ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.ads.NoAD;

public class InterstitialAD {

	private AbstractInterstitialADListener mListener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		mListener = listener;
	}

	public void loadAD() {
		NoAD.tell(mListener);
	}

	public void show() {
		// No ad is ever received, so there is nothing to show.
	}
}
