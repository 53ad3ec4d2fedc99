// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner.BannerView): an empty placeholder
// view; loading never reaches the network and tells the listener there is no ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.NoAD;

public class BannerView extends FrameLayout {

	private AbstractBannerADListener mListener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setShowClose(boolean show) {
		// Nothing is shown, so there is nothing to close.
	}

	public void setRefresh(int seconds) {
		// No ad is ever received, so there is nothing to refresh.
	}

	public void setADListener(AbstractBannerADListener listener) {
		mListener = listener;
	}

	public void loadAD() {
		NoAD.tell(mListener);
	}
}
