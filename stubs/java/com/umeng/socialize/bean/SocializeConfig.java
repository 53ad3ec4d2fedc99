// Stand-in for the UMeng social SDK's share and sign-in settings. Sharing here opens no panel and
// sign-in starts no other app, so these settings have nothing to steer and are not kept.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void setDefaultShareLocation(boolean share) {
	}

	public void setDefaultShareComment(boolean share) {
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void addFollow(SHARE_MEDIA platform, String uid) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/** No other app is started for sign-in, so no activity result belongs to a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
