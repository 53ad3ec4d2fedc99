/*
 * Single shared helper for the app's own ads: it reads ad lists and settings from UMeng online
 * configuration strings, parses them into NewsInfo entries and runs the action matching an entry's
 * "um_" type when it is clicked. instance creates the object once, loading the Taobao class name
 * and show count from "list_configure"; every later call only swaps in the current Activity, which
 * all later launches use. The counter starts at the configured show_count, or -1 if none was
 * loaded, and doShowSelfAD decrements it.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.velvono.common.mmadview.CPAdMgr;
import com.velvono.common.mmadview.CP_Banner_GDT;
import com.velvono.common.ui.NewsADListView;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfAdManager {
	private static final String TYPE_APP = "um_market";
	private static final String TYPE_WEB = "um_web";
	private static final String TYPE_TAOBAO = "um_taobao";
	private static final String TYPE_APP_WALL = "um_app_wall";
	private static final String TYPE_DOC = "um_doc";
	private static final String TYPE_COPY = "um_copy";
	public static final String TYPE_VAD = "um_vad";

	public static final String LIST_AD = "list_ad_2";

	private static SelfAdManager _instance;

	private Activity mContext;
	private String mTaoBaoClass = null;
	/**
	 * Stays -1 when the configuration is missing or cannot be parsed.
	 */
	private int mShowSelfADCount = -1;
	/**
	 * Configuration is read only on the first call; later calls do not reload it.
	 */
	public static SelfAdManager instance(final Activity ctx) {
		if (_instance == null) {
			// 创建
			_instance = new SelfAdManager();
			_instance.mContext = ctx;
			_instance.initADBaseData();
		} else {
			_instance.mContext = ctx;
		}
		return _instance;
	}

	
	/**
	 * 当前是否显示完成。
	 * -1，自有广告显示完了。
	 */
	public boolean hasSelfADShowDone() {
		MLOG.i(getClass().getSimpleName(), "hasSelfADShowDone "+mShowSelfADCount);
		// With show_count 2 this returns true, still true after one doShowSelfAD, and false after
		// two.
		return mShowSelfADCount > 0;
	}
	
	public void doShowSelfAD() {
		mShowSelfADCount--;
	}

	/**
	 * 初始化淘宝信息
	 */
	private void initADBaseData() {
		String str = UMengUtil
				.loadUmConfigure(mContext, "list_configure", "");
		// Strings of ten characters or fewer count as absent; on a parse error the fields keep
		// whatever was set before it.
		if (str!=null && str.length()>10) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(str);
				mTaoBaoClass = jobj.optString("cls");
				mShowSelfADCount=jobj.optInt("show_count");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 打开淘宝优惠
	 */
	private void goTaobao(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The Taobao app is targeted only when the configured class name has at least five
		// characters and the intent resolves; otherwise any app handling ACTION_VIEW for the URL
		// opens it.
		if (mTaoBaoClass != null && mTaoBaoClass.length() >= 5) {
			intent.setData(Uri.parse(url));
			intent.setComponent(new ComponentName("com.taobao.taobao",
					mTaoBaoClass));
			if (Utils.isExistIntent(mContext, intent)) {
				mContext.startActivity(intent);
				return;
			}
		}
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mContext.startActivity(intent);
	}

	/**
	 * Each type is tested separately and all matching actions run; false means no known type
	 * matched, leaving the click to the caller.
	 */
	public boolean onClickAD(NewsInfo ad) {
		boolean isHandler = false;
		if (ad.isType(TYPE_APP)) {
			Utils.starInMarket(mContext, ad.mHtmlDetailUrl);
			isHandler = true;
		}
		if (ad.isType(TYPE_WEB)) {
			WebViewActivity.ViewInWebBrowser(mContext, ad.mHtmlDetailUrl);
			isHandler = true;
		}
		if (ad.isType(TYPE_APP_WALL)) {
			CP_Banner_GDT.showWall(mContext);
			isHandler = true;
		}
		if (ad.isType(TYPE_TAOBAO)) {
			goTaobao(ad.mHtmlDetailUrl);
			isHandler = true;
		}
		if (ad.isType(TYPE_COPY)) {
			Utils.copyToClipboard(mContext, ad.mHtmlDetailUrl, "复制成功");
			isHandler = true;
		}
		// 视频富媒体广告
		if (ad.isType(TYPE_VAD)) {
			CPAdMgr mgr = new CPAdMgr(mContext);
			mgr.showVideoCP();
			isHandler = true;
		}
		return isHandler;
	}

	public void viewADList(String umkey, Activity ac) {
		NewsADListView list = new NewsADListView(mContext);
		list.initNewsView(0, ac, null);
		list.loadAD(umkey);
		// The view is handed over through a static setter, so it must be set before the dialog
		// activity starts.
		CustomDialogActivity.setCustonView(list);
		CustomDialogActivity.viewActivity(mContext, CustomDialogActivity.class);
	}

	public String getUMNewsInfoString(String umkey) {
		return UMengUtil.loadUmConfigure(
				mContext, umkey, "");
	}

	public Vector<NewsInfo> getUMNewsInfo(String umkeng) {

		return getUMNewsInfoByJson(getUMNewsInfoString(umkeng));
	}

	/**
	 * Each array item becomes one entry typed "um_" plus its "type"; items without "name" use the
	 * short keys n, d, i, p, u, k, s and take their type from "t". An entry counts as hot only
	 * when "hot" is exactly "true". A parse error ends the loop but keeps the items already added.
	 */
	public static Vector<NewsInfo> getUMNewsInfoByJson(String json) {
		Vector<NewsInfo> result = new Vector<NewsInfo>();
		if (json==null || json.length()<=10) {
			return result;
		}
		try {
			JSONArray jarray = new JSONArray(json);
			if (jarray != null && jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jitem = jarray.optJSONObject(i);
					NewsInfo info = new NewsInfo(jitem);
					info.setType("um_"+jitem.optString("type"));
					if (!jitem.has("name")) {
						info.mName = jitem.optString("n");
						info.mDes = jitem.optString("d");
						info.mIcon = jitem.optString("i");
						info.mPortraitURL = jitem.optString("p");
						info.mHtmlDetailUrl = jitem.optString("u");
						info.mKey = jitem.optString("k");
						info.mHtmlDetailID = jitem.optString("s");
						info.setType("um_"+jitem.optString("t"));	
					}
					
					//hot
					info.mIsIgnore=!jitem.optString("hot").equals("true");
					result.add(info);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Picks one entry marked hot from the LIST_AD configuration through Utils.getRandomObject.
	 */
	public NewsInfo getHOTADRandom() {
		Vector<NewsInfo> ads = new Vector<NewsInfo>();
		Vector<NewsInfo> adHot = new Vector<NewsInfo>();
		ads =getUMNewsInfo(LIST_AD);
		for (NewsInfo info : ads) {
			if (!info.mIsIgnore) {
				adHot.add(info);
			}
		}
		return (NewsInfo) Utils.getRandomObject(adHot);
	}
}
