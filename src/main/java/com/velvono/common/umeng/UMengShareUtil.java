/*
 * Captures the screen or a view to an image file, scales it to bytes and hands it to
 * UMengSnsUtil's share panel with a caption. Every share path reads the activity from the
 * UMengSnsUtil singleton, so init must have run first; only the one-argument tackScreenAndShare
 * calls init itself. Also builds the WeChat target link and checks whether a Sina id is
 * configured.
 */
package com.velvono.common.umeng;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.Utils;

public class UMengShareUtil {

	/**
	 * 截图分享
	 * 
	 * @param act
	 */
	public static void tackScreenAndShare(Activity act) {
		String filePath = Utils.takeScreenShot(act, "screenshot");
		if (filePath != null) {
			UMengSnsUtil.init(act);
			share(filePath);
		}
	}

	public static void tackScreenAndShare(Activity act, String status) {
		tackScreenAndShare(act.findViewById(android.R.id.content), status);
	}

	/**
	 * Captures the root view's content area rather than curView itself; nothing is shared when the
	 * capture returns no path.
	 */
	public static void tackScreenAndShare(View curView, String status) {
		Context ctx = curView.getRootView().getContext();
		String filePath = Utils.takeScreenShot(ctx, curView.getRootView()
				.findViewById(android.R.id.content), "screenshot");
		if (filePath != null) {
			share(filePath, status);
		}
	}

	/**
	 * Captures only curView; like the other overloads it relies on UMengSnsUtil.init having run
	 * earlier.
	 */
	public static void tackViewAndShare(View curView, String status) {
		Context ctx = curView.getRootView().getContext();
		String filePath = Utils.takeScreenShot(ctx, curView, "screenshot");
		if (filePath != null) {
			share(filePath, status);
		}
	}

	/**
	 * 分享
	 * 
	 * @param img
	 */
	public static void share(byte[] img) {
		UMengSnsUtil.instance().share(img,
				ConfigHelper.getShareTxt(UMengSnsUtil.instance().getActivity()));
	}

	/**
	 * 分享内容
	 * 
	 * @param loacalFileName
	 */
	public static void share(String loacalFileName) {
		// The caption comes from ConfigHelper.getShareTxt for the activity held by the singleton.
		share(loacalFileName,
				ConfigHelper.getShareTxt(UMengSnsUtil.instance().getActivity()));
	}

	/**
	 * 分享内容
	 * 
	 * @param loacalFileName
	 * @param status
	 */
	public static void share(String loacalFileName, String status) {
		Activity act = UMengSnsUtil.instance().getActivity();
		// The longest side is capped at 90% of the display's longest side, e.g. 1920 px gives
		// 1728. A null result still reaches share, which then shows only a toast.
		final byte[] img = BitmapToolkit
				.loadLocalBitmapExactScaledBytes(
						loacalFileName,
						(int) (Utils.GetDisplayRectMaxSide(act) * 0.9),
						0);

		UMengSnsUtil.instance().share(img, status);
	}

	/**
	 * 微信的url
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getWXShareUrl(Context ctx) {
		String packetName = Utils.getPackageName(ctx);
		// This one package name is swapped before the default link is built; that link is only the
		// fallback passed with the weixin_url config key.
		if (packetName.equals("com.velvono.pvp"))
			packetName = "com.velvono.pvp.simulate";
		String def = "http://a.app.qq.com/o/simple.jsp?pkgname=" + packetName;
		return UMengUtil.loadUmConfigure(ctx, "weixin_url", def);
	}

	public static boolean isEnableSNS(Context ctx) {
		String sinaid = ManifestMetaData.getString(ctx, "WEIBO_SINA_ID");
		// True only when the WEIBO_SINA_ID meta-data exists and is not empty.
		return sinaid != null && sinaid.length() != 0;
	}

	public static Activity getActivityByView(View view) {
		Context context = view.getContext();
		// Returns null when the view's context is not itself an Activity.
		return context instanceof Activity ? (Activity) context : null;
	}

}
