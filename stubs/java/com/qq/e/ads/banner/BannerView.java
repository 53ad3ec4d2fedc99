// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner.BannerView): an empty placeholder
// view; loading never reaches the network and tells the listener there is no ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

	/** Error code passed to onNoAD: this stand-in has no ad to serve. */
	private static final int NO_AD = 501;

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
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (mListener != null)
					mListener.onNoAD(NO_AD);
			}
		});
	}
}
