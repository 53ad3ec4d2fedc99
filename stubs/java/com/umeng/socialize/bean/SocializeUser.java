// Stand-in for the UMeng social SDK's user info answer: the account signed in on this device.
package com.umeng.socialize.bean;

public class SocializeUser {
	public SnsAccount mLoginAccount;

	public SocializeUser(SnsAccount account) {
		mLoginAccount = account;
	}
}
