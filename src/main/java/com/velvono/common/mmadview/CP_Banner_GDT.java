/*
 * Implements the provider with the imported ad SDK classes: banner, interstitial, splash, app wall
 * and native ads. Each is built from an app ID and a per-format placement ID read from manifest
 * meta-data. The banner placement can be overridden by an online config value longer than five
 * characters. Static flags, shared across all instances, gate the splash and stop banners after a
 * click when auto-close is on. Native ads load ten at a time and become NewsInfo items that carry
 * the SDK object in mObject. getNativeAD hands them out one at a time, and loadNative refills the
 * cache when five or fewer remain.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.Utils;
import com.qq.e.ads.appwall.APPWall;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.util.List;
import java.util.Vector;

public class CP_Banner_GDT extends CPAD {

	public final static String TAG = "CP_Banner_GDT";

	public final static String mKey = "GDT_ID";

	private String mAPPID = null;

	private String mCPID = null;

	private String mKaiPingID = null;

	private String mNativeID = null;

	public CP_Banner_GDT(Activity ctx) {
		// The base key "GDT_ID" supplies the banner placement in mID. The app ID is read with
		// getIDNumber and the other placements as strings; each is null when missing.
		super(ctx, mKey);

		mAPPID = getIDNumber(ctx, "GDT_AD_APPID");
		mCPID = getID(ctx, "GDTCP_ID");
		mKaiPingID = getID(ctx, "GDTCP_KAIPING_ID");
		mNativeID = getID(ctx, "GDTNATIVE_ID");
	}

	private static boolean mAutoCloseBanner = false;

	public static void setAutoCloseBanner() {
		mAutoCloseBanner = false;
	}

	protected static boolean isMatch(Context ctx, String key) {
		// True only when the key is this provider's key and the manifest has a non-empty value for
		// it.
		return key.equals(mKey) && getID(ctx, key) != null;
	}

	@Override
	protected void destory() {

	}

	@Override
	protected void init() {

	}

	private static boolean mShowBanner = true;

	@Override
	protected void showBanner(final ViewGroup vg) {

		// mShowBanner is static, so once a click closes a banner, no instance shows banners again
		// in this process.
		if (mShowBanner == false)
			return;

		try {
			// An online value longer than five characters replaces the manifest placement ID for
			// this object only.
			String id = UMengUtil.loadUmConfigure(mActivity, mKey);

			if (id != null && id.length() > 5) {
				mID = id;
			}
			Log.i(TAG, "gdt_proc " + mKey + " posid=" + mID + " appid="
					+ mAPPID);
			final BannerView adv = new BannerView(mActivity, ADSize.BANNER,
					mAPPID, mID);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			vg.addView(adv, layoutParams);

			adv.setShowClose(true);
			// setShowClose lets the user dismiss the banner, and 30 is the refresh interval handed
			// to the SDK.
			adv.setRefresh(30);

			adv.setADListener(new AbstractBannerADListener() {

				@Override
				public void onNoAD(int code) {
					Log.i(TAG, "BannerNoAD，eCode=" + code);
				}

				@Override
				public void onADReceiv() {
					Log.i(TAG, "onADReceiv");
				}

				@Override
				public void onADClicked() {
					if (mAutoCloseBanner) {
						Utils.setGone(vg, true);
						Utils.ToastShow(mActivity, "广告已关闭");
						mShowBanner = false;
					}
				}
			});
			// Any exception from building or loading the banner is swallowed, so a failed banner
			// never reaches the caller.
			adv.loadAD();
		} catch (Exception e) {

		}
	}

	private static boolean isShowedFullScreen = true;

	public boolean showFullScreen(Activity act) {
		boolean result = false;
		// The static flag lets the splash run at most once per process. The activity must contain
		// a view with id contain_fullscreen_ad, which is hidden again when the splash is
		// dismissed.
		if (isShowedFullScreen == false) {
			isShowedFullScreen = true;
			final View view = act.findViewById(R.id.contain_fullscreen_ad);
			if (view!=null) {
				// Returning true tells CPAdMgr.showCP to skip the interstitial.
				result = true;
				view.setVisibility(View.VISIBLE);
				new SplashAD(act, (ViewGroup) view, mAPPID, mKaiPingID,
						new SplashADListener() {

							@Override
							public void onNoAD(int code) {

							}

							@Override
							public void onADPresent() {

							}

							@Override
							public void onADDismissed() {
								view.setVisibility(View.GONE);
							}

							@Override
							public void onADClicked() {

							}
						});
			} 
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void show() {

		final InterstitialAD iad = new InterstitialAD(mActivity, mAPPID, mCPID);

		iad.setADListener(new AbstractInterstitialADListener() {

			@Override
			public void onNoAD(int code) {
				Log.i(TAG, "InterstitialADNoAD，eCode=" + code);
			}

			@Override
			public void onADReceive() {
				// The interstitial is shown as soon as it is received, so it can appear well after
				// show() has returned.
				iad.show();
				Log.i(TAG, "onADReceive");
			}

		});

		iad.loadAD();
	}

	/**
	 * Binds the icon and a click listener only when GDTWALL_ID is present; otherwise the ImageView
	 * is left unchanged.
	 */
	public void showWall(Activity mThis, ImageView imageview, int iconResId) {

		String id = ManifestMetaData.getString(mThis, "GDTWALL_ID");
		String appid = ManifestMetaData.readNumber(mThis, "GDT_AD_APPID");
		if (id != null && id.length() > 0) {
			final APPWall appwall = new APPWall(mThis, appid, id);
			imageview.setImageResource(iconResId);
			imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appwall.doShowAppWall();
				}
			});
		}
	}

	public static void showWall(Context ctx) {

		String id = ManifestMetaData.getString(ctx, "GDTWALL_ID");
		String appid = ManifestMetaData.readNumber(ctx, "GDT_AD_APPID");
		if (id != null && id.length() > 0) {
			final APPWall appwall = new APPWall(ctx, appid, id);
			appwall.doShowAppWall();
		}
	}

	/**
	 * obj must be a NativeADDataRef, such as the mObject of a native NewsInfo, or the cast throws.
	 */
	public static void onExposured(Object obj, View trackView) {
		// !!!必须调用onExposured(View trackView)接口通知SDK
		((NativeADDataRef) obj).onExposured(trackView);
	}

	/**** GDT NATIVE *******/

	public abstract static class NativeRunnable {
		public abstract void run(Vector<NewsInfo> list);
	}

	private NativeAD mNativeAD;

	private Vector<NewsInfo> mNativeADS;

	private void initNativeAd(NativeAD.NativeAdListener gdtNativeListener) {

		mNativeAD = new NativeAD(mActivity.getApplicationContext(), mAPPID,
				mNativeID, gdtNativeListener);
	}

	private void loadNativeAd(NativeAD.NativeAdListener gdtNativeListener) {
		// The NativeAD is created once with the first listener. Later loads reuse it, so later
		// listeners are not attached.
		if (mNativeAD == null) {
			initNativeAd(gdtNativeListener);
		}

		int count = 10; // 拉取广告数
		try {
			mNativeAD.loadAD(count);
		} catch (Exception e) {
			Log.e(TAG, "NativeAD load error");
		}
	}

	public void loadNativeAD(final NativeRunnable runnable) {

		loadNativeAd(new NativeAD.NativeAdListener() {

			@Override
			public void onADLoaded(List<NativeADDataRef> list) {

				Vector<NewsInfo> result = new Vector<NewsInfo>();

				Log.d(TAG, "NativeAD refreshed size:::" + list.size());

				if (list != null && list.size() > 0) {
					try {
						for (NativeADDataRef ad : list) {
							NewsInfo info = new NewsInfo();
							initNativeData(ad, info);
							result.add(info);
						}
					} catch (Exception e) {
					}
				}

				// VIP users receive an empty list instead of the ads. A conversion error keeps the
				// items converted before it.
				if (ConfigHelper.isVIP(mActivity))
					runnable.run(new Vector<NewsInfo>());
				else
					runnable.run(result);
			}

			@Override
			public void onNoAD(int code) {
				// Null, rather than an empty list, signals that no ad was returned, so
				// NativeRunnable implementations must handle null.
				runnable.run(null);
			}

			@Override
			public void onADStatusChanged(NativeADDataRef ad) {
			}

			@Override
			public void onADError(NativeADDataRef ad, int code) {
			}

		});
	}

	private void initNativeData(NativeADDataRef gdtData, NewsInfo info) {
		info.mIcon = gdtData.getIconUrl();
		// mKey is the MD5 of the icon URL, computed by BitmapToolkit.
		info.mKey = BitmapToolkit.calculateMd5(info.mIcon);
		info.mName = gdtData.getTitle();
		info.mDes = gdtData.getDesc();
		info.setType("type_native");
		info.mObject = gdtData;
		updateNativeData(info, gdtData);
	}

	private void updateNativeData(NewsInfo info, NativeADDataRef ad) {

		// Non-app ads get a browse label. App ads get a line with download count and score, plus a
		// button label chosen by the SDK's app status; status 4 shows the progress as a
		// percentage, for example "45%".
		if (!ad.isAPP()) {
			info.mBtnDes = "浏览";
		} else {
			info.mTime = "[ " + ad.getDownloadCount() + "次下载，评分："
					+ ad.getAPPScore() + " ]";
			switch (ad.getAPPStatus()) {
			case 0:
				info.mBtnDes = "下载";
				break;
			case 1:
				info.mBtnDes = "启动";
				break;
			case 2:
				info.mBtnDes = "更新";
				break;
			case 4:
				info.mBtnDes = ad.getProgress() + "%";
				break;
			case 8:
				info.mBtnDes = "安装";
				break;
			case 16:
				info.mBtnDes = "下载失败，重新下载";
				break;
			default:
				info.mBtnDes = "浏览";
				break;
			}
		}
	}

	public void loadNative() {
		// Refills only when the cache is missing or holds five or fewer items. The callback
		// replaces the whole cache, and onNoAD sets it to null.
		if (mNativeADS == null || mNativeADS.size() <= 5) {
			NativeRunnable runnable = new NativeRunnable() {

				@Override
				public void run(Vector<NewsInfo> list) {
					mNativeADS = list;
				}

			};
			loadNativeAD(runnable);
		}
	}

	public boolean onClickNativeAD(NewsInfo info, View view) {

		boolean isAD = false;

		// Forwards the click to the SDK and returns true only for native items that have their SDK
		// object attached; other items are left to the caller.
		if (info.isType("type_native") && info.mObject != null) {
			isAD = true;
			((NativeADDataRef) info.mObject).onClicked(view);
		}

		return isAD;
	}

	public NewsInfo getNativeAD() {

		NewsInfo info = null;

		if (mNativeADS != null && mNativeADS.size() > 0) {

			info = (NewsInfo) Utils
					.getRandomObject(mNativeADS);

			// Each item is handed out once, because it is removed from the cache after being
			// picked.
			mNativeADS.remove(info);
		}
		return info;
	}

}
