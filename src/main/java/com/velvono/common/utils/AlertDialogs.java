package com.velvono.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velvono.common.R;

/**
 * 常用对话框
 */
public class AlertDialogs {
	/** 两次返回键间隔小于这个时间才退出 */
	private static final long EXIT_INTERVAL = 2000;
	private static long sLastBackTime = 0;

	public static void ShowChoiceDialog(Activity activity, String title,
			String[] items, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(title)
				.setItems(items, listener).show();
	}

	/**
	 * 按返回键: 第一次只提示"再按一次退出",两秒内再按一次才返回 true
	 */
	public static boolean ToastExit(Activity activity, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = System.currentTimeMillis();
		if (now - sLastBackTime < EXIT_INTERVAL) {
			sLastBackTime = 0;
			return true;
		}
		sLastBackTime = now;
		Utils.ToastShow(activity,
				activity.getString(R.string.mandi_click_one_more_time_to_exit));
		return false;
	}
}
