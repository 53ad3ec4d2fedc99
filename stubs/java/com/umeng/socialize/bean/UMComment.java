// Stand-in for the UMeng social SDK's comment: one comment kept by UMSocialService.
package com.umeng.socialize.bean;

public class UMComment {
	public String mText;
	public String mUid;
	public String mUname;
	public String mUserIcon;
	public String mSignature;
	public Gender mGender;
	/** Post time in milliseconds; comments are paged by it. */
	public long mDt;

	public int describeContents() {
		return 0;
	}
}
