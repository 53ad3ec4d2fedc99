// Stand-in for the GDT ad SDK's interstitial listener
// (com.qq.e.ads.interstitial.AbstractInterstitialADListener).
package com.qq.e.ads.interstitial;

import com.qq.e.ads.NoAD;

public abstract class AbstractInterstitialADListener implements NoAD.Listener {

	public abstract void onADReceive();
}
