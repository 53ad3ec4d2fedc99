package com.velvono.common.utils;

import android.content.Context;
import android.os.Handler;

import com.velvono.common.umeng.UMengUtil;

/**
 * 数据更新的版本管理。服务器上的数据版本来自在线参数 "update_version"(没有时就是客户端自带的版本),
 * 本地的数据版本是上次更新成功时记下的服务器版本(没有更新过时是客户端自带的版本)。
 */
public class UpdateMgr {
	private static final String KEY_LOCAL_VERSION = "update_local_version";
	/** 更新完成后发给 setHandler 设置的 Handler 的消息 */
	private static final int MSG_UPDATE_FINISH = 0;

	private static UpdateMgr sInstance;
	private final Context mContext;
	private final int mClientVersion;
	private Handler mHandler;

	private UpdateMgr(Context ctx, int clientVersion) {
		mContext = ctx;
		mClientVersion = clientVersion;
	}

	public static synchronized UpdateMgr inst(Context ctx, int clientDefaultVersion) {
		Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		if (sInstance == null || sInstance.mContext != app
				|| sInstance.mClientVersion != clientDefaultVersion) {
			sInstance = new UpdateMgr(app, clientDefaultVersion);
		}
		return sInstance;
	}

	public int getServerVersion() {
		String value = UMengUtil.loadUmConfigure(mContext, "update_version", "" + mClientVersion);
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return mClientVersion;
		}
	}

	private int getLocalVersion() {
		int v = ConfigHelper.GetInstance(mContext).loadNumberKey(KEY_LOCAL_VERSION);
		return v < 0 ? mClientVersion : v;
	}

	public boolean needUpdate() {
		return getServerVersion() > getLocalVersion();
	}

	/** 本次更新的说明 */
	public String getUpdateContent() {
		return UMengUtil.loadUmConfigure(mContext, "update_content", "从数据站下载最新数据");
	}

	/** 更新的选项,以 ";" 分隔,每项一个按钮; 为空时打开页面就直接更新 */
	public String getActionKeys() {
		return UMengUtil.loadUmConfigure(mContext, "update_action_keys", "");
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/** 更新成功时记下服务器版本,并通知 Handler */
	public void onUpdateFinish(boolean succeed) {
		if (succeed) {
			ConfigHelper.GetInstance(mContext).saveKey(KEY_LOCAL_VERSION, "" + getServerVersion());
			ConfigHelper.GetInstance(mContext).commit();
		}
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MSG_UPDATE_FINISH);
		}
	}
}
