/*
 * Chooses and drives the ad shown in an activity. getADFlag reads the online "adconfig" JSON into
 * static fields shared by every instance: a banner flag and a CP flag, each picked at random from
 * a semicolon-separated list, plus the lower_ad switch that WapsMgr consults. showCP and
 * showBanner skip VIP users and build a CP_Banner_GDT through initCPAD. showCP tries the splash
 * first and falls back to the interstitial. showBanner prefers a house ad from SelfAdManager when
 * one is available. destory forwards to the current ad object.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.SelfAdManager;

import org.json.JSONObject;

public class CPAdMgr {

	private CPAD mCPAD;

	private static String mFlagBanner = "GDT_ID";

	private static String mFlagCP = "GDT_ID";
	
	public static boolean mEnableLowAD=false;

	public Activity mActivity;

	private String TAG = "CPAdMgr";

	public CPAdMgr(Activity a) {
		mActivity = a;
		getADFlag(a);
	}
	
	public static void getADFlag(Context ctx) {
		try {
			String result = UMengUtil.loadUmConfigure(ctx, "adconfig", "");
			// A result of two characters or fewer is treated as no config, so the defaults and the
			// current flags stay in place.
			if (result.length() > 2) {
				JSONObject jobj = new JSONObject(result);
				String mFlagBanners = jobj.optString("banner");
				String mFlagCPs = jobj.optString("cp");
				mEnableLowAD=jobj.optString("lower_ad").equals("true");
				mFlagBanner = getRandomFlag(mFlagBanners);
				mFlagCP = getRandomFlag(mFlagCPs);
				MLOG.i("CPAdMgr", "ad config " + mFlagBanner + " - " + mFlagCP);
			}
		} catch (Exception e) {
		}
	}

	private static String getRandomFlag(String flags) {
		String[] strs = flags.split(";");
		// Math.random() is in [0,1), so the index is below the length and the check only clamps
		// the edge. For example, "a;b;c" with random 0.7 gives index 2, "c". An empty string
		// splits to one empty element and yields "".
		int index = (int) (strs.length * Math.random());
		if (index == strs.length) {
			--index;
		}
		return strs[index];
	}

	public void showCP() {
		// VIP users get no interstitial: off Anzhi they return here, on Anzhi initCPAD leaves mCPAD
		// null.
		if (ConfigHelper.isVIP(mActivity) && !ConfigHelper.isAnzhi(mActivity))
			return;
		// Set when the splash path took over, so the interstitial is not shown as well.
		boolean showingFullScreen = false;
		initCPAD(mFlagCP);
		if (mCPAD instanceof CP_Banner_GDT) {
			showingFullScreen = ((CP_Banner_GDT) mCPAD)
					.showFullScreen(mActivity);
		}
		if (!showingFullScreen && mCPAD != null) {
			mCPAD.showCPAfterInit();
		}

	}
	
	public void showVideoCP(){
		
	}

	public void showBanner(ViewGroup vg) {

		if (ConfigHelper.isVIP(mActivity))
			return;

		NewsInfo info = SelfAdManager.instance(mActivity).getHOTADRandom();

		// The house ad is used only when hasSelfADShowDone() is true and the random entry has a
		// portrait URL; otherwise it falls through to the SDK banner.
		if (SelfAdManager.instance(mActivity).hasSelfADShowDone() && info != null &&  Utils.exist(info.mPortraitURL)) {

			SelfAdManager.instance(mActivity).doShowSelfAD();

			// showing show self ad
			if (info != null) {
				showSelfBannerAD(info, vg);
				return;
			}
		}

		initCPAD(mFlagBanner);

		// initCPAD returns early for VIP users, the same check made at the top of this method, so
		// mCPAD is set by this point.
		MLOG.i(TAG, "showBanner start" + mFlagBanner);
		mCPAD.showBannerAfterInit(vg);
		MLOG.i(TAG, "showBanner end" + mFlagBanner);
	}

	private void showSelfBannerAD(final NewsInfo info, final ViewGroup vg) {

		UMengUtil.onEvent(mActivity, "banner_show", info.mName);

		// The bitmap is fetched on a background task keyed by the icon URL. The view work is
		// posted back to the UI thread and skipped if the activity is finishing or no bitmap
		// loaded.
		MultiTaskMng.execute(new MultiTaskMng.IdentityTask(info.mIcon) {

			@Override
			public void run() {

				BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_THUMB,
						info.mPortraitURL, "", "");

				final Bitmap bmp = bt.loadBitmapNetOrLocal();

				if (bmp != null && !mActivity.isFinishing()) {
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ImageView imageView = new ImageView(mActivity);
							final int w = Utils.getDisplayRect(mActivity).right;
							// The banner height is 14.2% of the display width; for example, a
							// 1080-pixel width gives 153 pixels.
							final int h = (int) (w * 0.142);

							LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(w, h);

							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

							// Any earlier banner in the container is removed, so only one shows.
							if (vg.getChildCount() > 0)
								vg.removeAllViews();

							vg.addView(imageView);

							imageView.setImageBitmap(bmp);

							imageView.setLayoutParams(rl);

							imageView
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											UMengUtil.onEvent(mActivity,
													"banner_click", info.mName);
											SelfAdManager.instance(mActivity)
													.onClickAD(info);
										}

									});
						}
					});
				}
			}

		});
	}

	private void initCPAD(String ad) {

		if (ConfigHelper.isVIP(mActivity))
			return;

		if (CP_Banner_GDT.isMatch(mActivity, ad)) {
			mCPAD = new CP_Banner_GDT(mActivity);
		} else {
			mCPAD = new CP_Banner_GDT(mActivity);
		}
	}

	public void destory() {
		MLOG.i(TAG, "destory");
		if (mCPAD != null)
			mCPAD.destory();
	}

	/**
	 * Returns a horizontally centred LinearLayout, as wide as its parent and R.dimen.ad_height_big
	 * tall, for callers to pass to showBanner.
	 */
	public static ViewGroup getBannerView(Activity mThis) {

		LinearLayout bannerview = new LinearLayout(mThis);
		bannerview.setGravity(Gravity.CENTER_HORIZONTAL);

		int adHeight = mThis.getResources().getDimensionPixelSize(
				R.dimen.ad_height_big);

		bannerview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				adHeight));

		return bannerview;
	}

}
