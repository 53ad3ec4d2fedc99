// Stand-in for the GDT ad SDK's interstitial listener
// (com.qq.e.ads.interstitial.AbstractInterstitialADListener).
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

	public abstract void onNoAD(int code);

	public abstract void onADReceive();
}
