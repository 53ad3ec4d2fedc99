// Stand-in for the UMeng community SDK. There is no community server here: sign-in keeps the user
// on the device and a post is kept on the device (FeedStore), where its topic's feed lists it.
// Answers arrive on the main thread.
package com.umeng.comm.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.ui.activities.FindActivity;

import org.json.JSONException;

public class CommunitySDK {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;

	public CommunitySDK(Context context) {
		mContext = context;
	}

	public CommConfig getConfig() {
		return CommConfig.getConfig();
	}

	/** Keeps the post, written by the signed-in user; without one the answer is an error message. */
	public void postFeed(FeedItem item, final Listeners.SimpleFetchListener<FeedItemResponse> listener) {
		final FeedItemResponse response = new FeedItemResponse();
		CommUser user = getConfig().loginedUser;
		if (user == null) {
			response.errMsg = "请先登录";
		} else {
			try {
				response.mJsonObject = FeedStore.add(mContext, item, user);
			} catch (JSONException e) {
				response.errMsg = e.getMessage();
			}
		}
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	/** Signs the user in on this device; a blank nickname is refused with 10010. */
	public void loginToUmengServer(Context context, final CommUser user, final LoginListener listener) {
		listener.onStart();
		final int errCode;
		if (user.name == null || user.name.trim().length() == 0) {
			errCode = 10010;
		} else {
			if (user.id == null || user.id.length() == 0) {
				user.id = "local_" + System.currentTimeMillis();
			}
			getConfig().loginedUser = user;
			FeedStore.saveUser(mContext, user);
			errCode = 0;
		}
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(errCode, user);
			}
		});
	}

	/** Opens the community's find screen for the signed-in user. */
	public void openCommunity(Context context) {
		Intent intent = new Intent(context, FindActivity.class);
		intent.putExtra("user", getConfig().loginedUser);
		context.startActivity(intent);
	}
}
