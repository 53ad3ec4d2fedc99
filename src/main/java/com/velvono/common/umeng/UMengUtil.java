/*
 * Callers can keep calling init, onResume, onPause and onEvent at any time. Only init and onEvent
 * do anything, and all they do is log. Online parameter reads return their default, and
 * runAfterConfigureLoadDone calls its callback synchronously on the calling thread before it
 * returns.
 */
package com.velvono.common.umeng;

import android.app.Activity;
import android.content.Context;

import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.RunnableJson;

import org.json.JSONObject;

/**
 * 统计、在线参数与自动更新的入口。这里没有在线参数服务,也没有统计和更新服务:
 * 在线参数一律取调用者给的默认值,统计事件只写日志。
 */
public class UMengUtil {
	private static final String TAG = "UMengUtil";

	public static void init(Context ctx) {
		// ctx must not be null, because its package name is read.
		MLOG.i(TAG, "init " + ctx.getPackageName());
	}

	public static void onResume(Context ctx) {
	}

	public static void onPause(Context ctx) {
	}

	public static void onEvent(Context ctx, String eventId, String value) {
		MLOG.i(TAG, "event " + eventId + " " + value);
	}

	/** 检查应用新版本; 没有更新服务,不做任何事 */
	public static void checkUpdate(Context ctx) {
	}

	/** 刷新在线参数; 没有在线参数服务,不做任何事 */
	public static void updateOnlineConfig(Context ctx) {
	}

	/** 在线参数,没有时为 "" */
	public static String loadUmConfigure(Context ctx, String key) {
		return loadUmConfigure(ctx, key, "");
	}

	/** 在线参数,没有时为 def */
	public static String loadUmConfigure(Context ctx, String key, String def) {
		// The key is ignored, so every read gives back def.
		return def;
	}

	/** 在线参数读完后执行; 没有在线参数可等,立即以空对象执行 */
	public static void runAfterConfigureLoadDone(Activity act, RunnableJson run) {
		// The callback runs at once, so code placed after this call runs after it.
		run.run(new JSONObject());
	}
}
