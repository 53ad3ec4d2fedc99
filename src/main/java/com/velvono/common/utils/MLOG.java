package com.velvono.common.utils;

import android.util.Log;

/**
 * 日志开关: 默认关闭, forceEnable 之后才写入系统日志
 */
public class MLOG {
	private static boolean sEnable = false;

	public static void forceEnable() {
		sEnable = true;
	}

	public static void d(String tag, String msg) {
		if (sEnable) {
			Log.d(tag, "" + msg);
		}
	}

	public static void i(String tag, String msg) {
		if (sEnable) {
			Log.i(tag, "" + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (sEnable) {
			Log.e(tag, "" + msg);
		}
	}
}
