// Stand-in for the GDT ad SDK's splash ad (com.qq.e.ads.splash.SplashAD): it starts loading when
// made, never reaches the network, and tells the listener there is no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.NoAD;

public class SplashAD {

	public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
			SplashADListener listener) {
		NoAD.tell(listener);
	}
}
