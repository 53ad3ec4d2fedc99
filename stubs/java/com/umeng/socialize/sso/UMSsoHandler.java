// Stand-in for the UMeng social SDK's single sign-on handler. Sign-in here starts no other app,
// so a handler never waits for an activity result.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	protected String mTargetUrl;

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
