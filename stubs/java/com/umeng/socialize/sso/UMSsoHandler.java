// Stand-in for the UMeng social SDK's single sign-on handler. Sign-in here starts no other app,
// so a handler never waits for an activity result.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	/** Nothing is shared through another app here, so the link to share is not kept. */
	public void setTargetUrl(String url) {
	}

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
