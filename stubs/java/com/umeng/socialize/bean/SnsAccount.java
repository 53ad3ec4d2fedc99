// Stand-in for the UMeng social SDK's signed-in account.
package com.umeng.socialize.bean;

public class SnsAccount {
	private String mUserName;
	private Gender mGender;
	private String mIconUrl;
	private String mUsid;

	public SnsAccount(String userName, Gender gender, String iconUrl, String usid) {
		mUserName = userName;
		mGender = gender;
		mIconUrl = iconUrl;
		mUsid = usid;
	}

	public String getUserName() {
		return mUserName;
	}

	public Gender getGender() {
		return mGender;
	}

	public void setGender(Gender gender) {
		mGender = gender;
	}

	public String getAccountIconUrl() {
		return mIconUrl;
	}

	public void setAccountIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public String getUsid() {
		return mUsid;
	}

	public void setUsid(String usid) {
		mUsid = usid;
	}
}
