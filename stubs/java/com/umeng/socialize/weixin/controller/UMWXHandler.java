// Stand-in for the UMeng social SDK's WeChat share handler (chat or Moments).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	/** Nothing is shared through another app here, so where it would go is not kept. */
	public void setToCircle(boolean toCircle) {
	}
}
