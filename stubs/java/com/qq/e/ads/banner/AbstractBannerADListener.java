// Stand-in for the GDT ad SDK's banner listener (com.qq.e.ads.banner.AbstractBannerADListener).
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(int code);

	public abstract void onADReceiv();

	public abstract void onADClicked();
}
