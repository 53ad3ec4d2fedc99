/*
 * Decides whether and where an activity gets ad views, and wires the offer-wall button. The
 * inflate methods use a given root or the view R.id.rootId and need an active network. They
 * refresh CPAdMgr's online flags, then inflate ads through AdViewUtil for non-VIP users when
 * lower_ad is off or the call is forced. The offer-wall helpers hide the button for VIP users or
 * hand it to CP_Banner_GDT.showWall.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvono.common.R;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.ManifestMetaData;

public class WapsMgr {

	private AdsUtil mAds;

	private Context mContext;

	String TAG = "WapsMgr";

	public WapsMgr(Activity context) {

		mAds = new AdViewUtil(context);
		mContext = context;
	}

	public void onDestory() {
		mAds.onDestory();
	}

	boolean vip = true;

	/**
	 * vip starts true so the first call checks. Once a check finds a non-VIP user, vip stays false
	 * and later calls skip the check. While the user is VIP, an empty free_heros config triggers
	 * an online config refresh.
	 */
	private boolean isShowAD() {
		if (vip) {
			vip = ConfigHelper.isVIP(mContext);
			if (vip) {
				String value = UMengUtil.loadUmConfigure(mContext,
						"free_heros", "");
				if (value.length() == 0) {
					UMengUtil.updateOnlineConfig(mContext);
					MLOG.e(TAG, "isShowAD updateOnlineConfig");
				}
			}
		}
		return !vip;
	}

	public static boolean isEnableWaps(Context context) {

		String wapsid = ManifestMetaData.getString(context, "APP_ID");

		// Only presence matters: any non-null APP_ID value counts.
		if (wapsid != null)
			return true;

		return false;
	}
 
	/**
	 * 显示积分墙控件
	 * */
	public static void initUmengHandler(Activity activity, int id) {

		// The view with this id must exist and be an ImageView, or the cast or the later calls
		// throw.
		final ImageView imageview = (ImageView) activity.findViewById(id);

		if (ConfigHelper.isVIP(activity)) {
			imageview.setVisibility(View.GONE);
		} else {
			showOffers(activity,imageview,R.drawable.icon_gift);
		}
	}

	public static void showOffers(Activity mThis,final ImageView imageview,int iconResId) {
		CP_Banner_GDT gdt=new CP_Banner_GDT(mThis);
		gdt.showWall(mThis,imageview,iconResId);
	}
	
	public void inflate(Activity activity,boolean isForce){
		if (isForce) {
			inflateWhenLow(activity);
		} else {
			notinflateWhenLow(activity);
		}
	}
	
	public void inflateWhenLow(Activity activity,ViewGroup root){
		inflateAdViews(activity, root, true);
	}
	
	public void notinflateWhenLow(Activity activity,ViewGroup root){
		inflateAdViews(activity, root, false);
	}

	public void inflateWhenLow(Activity activity) {
		inflateAdViews(activity, true);
	}

	public void notinflateWhenLow(Activity activity) {
		inflateAdViews(activity, false);
	}
	
	private void inflateAdViews(Activity activity, ViewGroup root,boolean forcead) {
		if (HttpToolkit.getActiveNetWorkName(mContext) != null) {
			CPAdMgr.getADFlag(activity);
			// The lower_ad flag holds ads back unless the caller forces them.
			if (!CPAdMgr.mEnableLowAD||forcead) {
				if (isShowAD() && root != null) {
					mAds.inflateADView(root, activity);
				}
			}
		}
	}
	
	
	private void inflateAdViews(Activity activity, boolean forcead) {

		ViewGroup vg = (ViewGroup) activity.findViewById(R.id.rootId);

		if (null != vg) {
			try {
				// Exceptions during inflation are swallowed, so a failing ad does not break the
				// activity.
				inflateAdViews(activity, vg, forcead);
			} catch (Exception e) {
			}
		}
	}

}
