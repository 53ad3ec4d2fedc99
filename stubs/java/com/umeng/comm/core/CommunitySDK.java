// Stand-in for the UMeng community SDK. There is no community server here: sign-in (through the
// app's own sign-in when one is handed in) keeps the user on the device and a post is kept on the
// device (FeedStore), where its topic's feed lists it.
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
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.ui.activities.FindActivity;

import org.json.JSONException;

public class CommunitySDK {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;
	/** The app's sign-in, handed in by setLoginImpl. */
	private AbsLoginImpl mLoginImpl;
	/** What a sign-in asked for by login runs once its user is signed in here. */
	private Runnable mAfterLogin;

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

	public void setLoginImpl(AbsLoginImpl loginImpl) {
		mLoginImpl = loginImpl;
	}

	/**
	 * Signs in through the app's sign-in; once the account it gives is signed in here
	 * (loginToUmengServer), afterLogin runs. False, and nothing done, when no sign-in was handed in.
	 */
	public boolean login(Context context, final Runnable afterLogin) {
		if (mLoginImpl == null) {
			return false;
		}
		mAfterLogin = null;
		mLoginImpl.login(context, new LoginListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int errCode, CommUser user) {
				mAfterLogin = errCode == 0 ? afterLogin : null;
			}
		});
		return true;
	}

	/** Signs the user in on this device; a blank nickname is refused with 10010. */
	public void loginToUmengServer(Context context, final CommUser user, final LoginListener listener) {
		listener.onStart();
		final int errCode;
		final Runnable afterLogin = mAfterLogin;
		if (user.name == null || user.name.trim().length() == 0) {
			errCode = 10010;
		} else {
			mAfterLogin = null;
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
				if (errCode == 0 && afterLogin != null) {
					afterLogin.run();
				}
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
