package com.velvono.common.mmadview;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Vector;

/**
 * Banner ad: a banner container added to the root and filled by CPAdMgr, which shows nothing to a
 * VIP user.
 */
public class AdViewUtil extends AdsUtil {

	private CPAdMgr mCPAdMgr;

	private Vector<ViewGroup> mBanners = new Vector<ViewGroup>();

	public AdViewUtil(Activity activity) {
		mCPAdMgr = new CPAdMgr(activity);
	}

	@Override
	public void inflateADView(ViewGroup root, Activity activity) {
		ViewGroup banner = CPAdMgr.getBannerView(activity);
		root.addView(banner);
		// Each banner is remembered so that onDestory can take it out again.
		mBanners.add(banner);
		mCPAdMgr.showBanner(banner);
	}

	/**
	 * Takes every banner it added out of its container.
	 */
	@Override
	public void onDestory() {
		// The ad manager is released first, then the banners are detached.
		mCPAdMgr.destory();
		for (ViewGroup banner : mBanners) {
			// A banner already out of its container is skipped.
			if (banner.getParent() != null)
				((ViewGroup) banner.getParent()).removeView(banner);
		}
		// Cleared so a second call finds nothing left to remove.
		mBanners.clear();
	}
}
