// Stand-in for the UMeng community SDK's entry point: sets the community up once per app.
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.utils.ResFinder;

public class CommunityFactory {
	private static CommunitySDK sSDK;
	private static Context sContext;

	public static synchronized CommunitySDK getCommSDK(Context context) {
		Context app = context.getApplicationContext();
		if (sSDK == null || sContext != app) {
			sContext = app;
			ResFinder.init(app);
			CommConfig.getConfig().loginedUser = FeedStore.loadUser(app);
			sSDK = new CommunitySDK(app);
			// Set up: tell the screens that wait for it.
			LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("umeng.community.init.success"));
		}
		return sSDK;
	}
}
