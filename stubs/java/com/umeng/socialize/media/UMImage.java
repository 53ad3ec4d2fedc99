// Stand-in for the UMeng social SDK's image to share; sharing here sends nothing anywhere, so the
// picture's bytes are not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, byte[] data) {
	}
}
