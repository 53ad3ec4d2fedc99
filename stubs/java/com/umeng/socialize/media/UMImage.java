// Stand-in for the UMeng social SDK's image to share: holds the picture's bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private byte[] mData;

	public UMImage(Context context, byte[] data) {
		mData = data;
	}
}
