// Stand-in for the GDT ad SDK's banner listener (com.qq.e.ads.banner.AbstractBannerADListener).
package com.qq.e.ads.banner;

import com.qq.e.ads.NoAD;

public abstract class AbstractBannerADListener implements NoAD.Listener {

	public abstract void onADReceiv();

	public abstract void onADClicked();
}
