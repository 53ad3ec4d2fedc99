package com.velvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

/**
 * 常用小工具: 文字、界面显示、屏幕、系统服务
 */
public class Utils {
	private static final Random sRandom = new Random();

	/** 文字不为 null 也不为空 */
	public static boolean exist(String in) {
		return in != null && in.length() > 0;
	}

	/** in 不为空时就是 in,否则用 def */
	public static String exist(String in, String def) {
		return exist(in) ? in : def;
	}

	public static boolean contain(String in, String part) {
		return in != null && part != null && in.contains(part);
	}

	/** 替换所有 from; from 为空时不变,in 为 null 时得到 "" */
	public static String replace(String in, String from, String to) {
		if (in == null) {
			return "";
		}
		if (!exist(from)) {
			return in;
		}
		return in.replace(from, to == null ? "" : to);
	}

	/**
	 * 取 start 之后到下一个 end 之间的文字; include 为 true 时含 start 和 end。
	 * 找不到时为 ""。
	 */
	public static String getSubString(String in, String start, String end, boolean include) {
		if (in == null || start == null || end == null) {
			return "";
		}
		int s = in.indexOf(start);
		if (s < 0) {
			return "";
		}
		int e = in.indexOf(end, s + start.length());
		if (e < 0) {
			return "";
		}
		return include ? in.substring(s, e + end.length()) : in.substring(s + start.length(), e);
	}

	/**
	 * 把不为空的各项用 gap 连起来,每项前加 prefix(为 null 时不加),例如 {"a","","b"} 用 ";" 得到 "a;b"
	 */
	public static String linString(String[] values, String prefix, String gap) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			if (!exist(v)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(gap);
			}
			if (prefix != null) {
				sb.append(prefix);
			}
			sb.append(v);
		}
		return sb.toString();
	}

	public static Object getRandomObject(Vector values) {
		if (values == null || values.size() == 0) {
			return null;
		}
		return values.get(sRandom.nextInt(values.size()));
	}

	/** 时间戳(毫秒)离现在多久: 刚刚、N分钟前、N小时前、N天前,再早则是日期 */
	public static String getTimeState(long time) {
		if (time <= 0) {
			return "";
		}
		long diff = (System.currentTimeMillis() - time) / 1000;
		if (diff < 60) {
			return "刚刚";
		}
		if (diff < 3600) {
			return diff / 60 + "分钟前";
		}
		if (diff < 24 * 3600) {
			return diff / 3600 + "小时前";
		}
		if (diff < 30 * 24 * 3600) {
			return diff / (24 * 3600) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	public static String loadString(Context ctx, int id) {
		return ctx.getString(id);
	}

	// ---------------- 显示 ----------------

	/** 任何线程都可调用 */
	public static void ToastShow(Context ctx, String msg) {
		toast(ctx, msg, Toast.LENGTH_SHORT);
	}

	public static void ToastShowLong(Context ctx, String msg) {
		toast(ctx, msg, Toast.LENGTH_LONG);
	}

	private static void toast(final Context ctx, final String msg, final int length) {
		if (ctx == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(ctx, msg, length).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(ctx, msg, length).show();
				}
			});
		}
	}

	public static void setGone(View v, boolean gone) {
		if (v != null) {
			v.setVisibility(gone ? View.GONE : View.VISIBLE);
		}
	}

	/** 二选一: gone 为 true 时 first 隐藏、second 显示,反之 first 显示、second 隐藏 */
	public static void setGone(View first, View second, boolean gone) {
		setGone(first, gone);
		setGone(second, !gone);
	}

	public static void setVisible(View v, boolean visible) {
		setGone(v, !visible);
	}

	/** 隐藏但仍占位 */
	public static void setInVisible(View v, boolean invisible) {
		if (v != null) {
			v.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/** 有文字时显示,文字为空时隐藏 */
	public static void setText(TextView tv, CharSequence text) {
		if (tv != null) {
			tv.setText(text);
			setGone(tv, text == null || text.length() == 0);
		}
	}

	public static void showLoading(Activity act, int id, boolean show) {
		setGone(act.findViewById(id), !show);
	}

	public static void setLinearLayoutParam(View v, int width, int height) {
		v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	public static void setLinearLayoutParam(View v, int width, int height, float weight) {
		v.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
	}

	public static void recycleADBmps(Vector<Bitmap> bmps) {
		if (bmps == null) {
			return;
		}
		for (Bitmap bmp : bmps) {
			BitmapToolkit.recycle(bmp);
		}
		bmps.clear();
	}

	public static void showSoftInput(Context ctx, View v) {
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(Context ctx, View v) {
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	// ---------------- 屏幕 ----------------

	/** 屏幕大小,right 是宽,bottom 是高 */
	public static Rect getDisplayRect(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}

	public static int GetDisplayRectMaxSide(Context ctx) {
		Rect r = getDisplayRect(ctx);
		return Math.max(r.width(), r.height());
	}

	/** 截取整个窗口,保存后返回文件路径; 失败时为 null */
	public static String takeScreenShot(Activity act, String name) {
		return takeScreenShot(act, act.getWindow().getDecorView(), name);
	}

	/** 把 view 画成 JPG 存为 缓存目录/name.jpg,返回文件路径; 失败时提示并返回 null */
	public static String takeScreenShot(Context ctx, View view, String name) {
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			try {
				Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
						Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bmp));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
				bmp.recycle();
				BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, name + ".jpg");
				if (bt.saveByte(out.toByteArray())) {
					return bt.getAbsolutePath();
				}
			} catch (Exception e) {
				MLOG.e("Utils", "takeScreenShot " + e.toString());
			}
		}
		ToastShow(ctx, "截图失败");
		return null;
	}

	// ---------------- 系统 ----------------

	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	/** 设备号; 读不到时用 ANDROID_ID,再读不到为 "0" */
	public static String getIMEINumber(Context ctx) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			id = null;
		}
		if (!exist(id)) {
			id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return exist(id) ? id : "0";
	}

	/** 发布渠道,清单 meta-data "UMENG_CHANNEL"; 没有时为 "" */
	public static String getVersionKey(Context ctx) {
		return exist(ManifestMetaData.getString(ctx, "UMENG_CHANNEL"), "");
	}

	public static boolean isExistIntent(Context ctx, Intent intent) {
		return ctx.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
	}

	public static void copyToClipboard(Context ctx, String value, String hint) {
		android.text.ClipboardManager cm = (android.text.ClipboardManager) ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(value);
		ToastShow(ctx, hint);
	}

	/** 去应用市场给本应用评分 */
	public static void starInMarket(Context ctx) {
		starInMarket(ctx, ctx.getPackageName());
	}

	/** 在应用市场打开某个应用的页面; 没有应用市场时提示 */
	public static void starInMarket(Context ctx, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (isExistIntent(ctx, intent)) {
			ctx.startActivity(intent);
		} else {
			ToastShow(ctx, "没有找到应用市场");
		}
	}
}
