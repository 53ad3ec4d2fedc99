// Stand-in for the UMeng social SDK's entity: the like state and like count of one descriptor,
// as kept on the device by UMSocialService.
package com.umeng.socialize.bean;

public class SocializeEntity {
	private LIKESTATUS mLikeStatus;
	private int mLikeCount;

	public SocializeEntity(LIKESTATUS likeStatus, int likeCount) {
		mLikeStatus = likeStatus;
		mLikeCount = likeCount;
	}

	public LIKESTATUS getLikeStatus() {
		return mLikeStatus;
	}

	public int getLikeCount() {
		return mLikeCount;
	}
}
