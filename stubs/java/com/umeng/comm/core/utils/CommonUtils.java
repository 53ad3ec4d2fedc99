// Stand-in for the UMeng community SDK's helpers.
package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.impl.CommunityFactory;

public class CommonUtils {
	public static boolean isLogin(Context context) {
		return CommunityFactory.getCommSDK(context).getConfig().loginedUser != null;
	}
}
