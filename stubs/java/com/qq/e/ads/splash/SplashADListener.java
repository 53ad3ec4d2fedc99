// Stand-in for the GDT ad SDK's splash listener (com.qq.e.ads.splash.SplashADListener).
package com.qq.e.ads.splash;

import com.qq.e.ads.NoAD;

public interface SplashADListener extends NoAD.Listener {

	void onADPresent();

	void onADDismissed();

	void onADClicked();
}
