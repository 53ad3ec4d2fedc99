package com.velvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置: 键值都以文字保存在 SharedPreferences 中。saveKey 只记下改动, commit 之后才真正写入。
 */
public class ConfigHelper {
	private static final String PREFS_NAME = "config";
	public static final String KEY_FULL_SCREEN = "full_screen";
	/** 调试开关,发布版关闭 */
	private static final boolean DEBUG = false;
	/**
	 * 已授权的本机码(见 ShowKey)。授权由发行方按设备发放,这份构建中没有任何设备获得授权,
	 * 所以 isVIP 总是不成立。
	 */
	private static final String[] VIP_DEVICE_KEYS = {};

	private static ConfigHelper sInstance;
	private final Context mContext;
	private final SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;

	private ConfigHelper(Context appContext) {
		mContext = appContext;
		mPrefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ConfigHelper GetInstance(Context ctx) {
		Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new ConfigHelper(app);
		}
		return sInstance;
	}

	/** 没有保存过时返回 "" */
	public String loadKey(String key) {
		return loadKey(key, "");
	}

	public String loadKey(String key, String def) {
		return mPrefs.getString(key, def);
	}

	/** 数字键; 没有保存过或不是数字时返回 -1 */
	public int loadNumberKey(String key) {
		try {
			return Integer.parseInt(loadKey(key, "").trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public synchronized void saveKey(String key, String value) {
		if (mEditor == null) {
			mEditor = mPrefs.edit();
		}
		mEditor.putString(key, value);
	}

	public synchronized boolean commit() {
		if (mEditor == null) {
			return true;
		}
		boolean result = mEditor.commit();
		mEditor = null;
		return result;
	}

	/** 开关键: 保存的是 "true" 或 "false",没有保存过时用 def */
	public boolean isSwitchEnable(String key, boolean def) {
		String value = loadKey(key, "");
		if (value.length() == 0) {
			return def;
		}
		return value.equals("true");
	}

	/** 全屏设置,保存在 "full_screen" 键,默认不全屏 */
	public boolean isFullScreen() {
		return isSwitchEnable(KEY_FULL_SCREEN, false);
	}

	public static boolean isDebug() {
		return DEBUG;
	}

	/** 安智市场渠道的包 */
	public static boolean isAnzhi(Context ctx) {
		return Utils.getVersionKey(ctx).equals("anzhi");
	}

	/** 本机是否在授权名单中 */
	public static boolean isVIP(Context ctx) {
		if (ctx == null) {
			return false;
		}
		String key = getDeviceKey(ctx);
		for (String vipKey : VIP_DEVICE_KEYS) {
			if (vipKey.equals(key)) {
				return true;
			}
		}
		return false;
	}

	/** 显示本机码,用户可凭它向发行方申请授权; 这里只显示,不做任何解锁 */
	public static void ShowKey(Activity activity) {
		Utils.ToastShowLong(activity, "本机码: " + getDeviceKey(activity));
	}

	/** 本机码: 设备号和包名的 MD5 前 8 位 */
	private static String getDeviceKey(Context ctx) {
		return BitmapToolkit.calculateMd5(Utils.getIMEINumber(ctx) + ctx.getPackageName())
				.substring(0, 8).toUpperCase();
	}

	/** 分享时附在正文后面的来源说明 */
	public static String getShareTxt(Context ctx) {
		if (ctx == null) {
			return "";
		}
		return " (来自《" + ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()) + "》)";
	}
}
