// Stand-in for the UMeng community SDK's resource lookup: finds the app's own resources by name.
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {
	private static Context sContext;

	/** Called by CommunityFactory when the community is set up. */
	public static void init(Context context) {
		sContext = context;
	}

	private static int find(String name, String type) {
		return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
	}

	public static int getLayout(String name) {
		return find(name, "layout");
	}

	public static int getId(String name) {
		return find(name, "id");
	}
}
