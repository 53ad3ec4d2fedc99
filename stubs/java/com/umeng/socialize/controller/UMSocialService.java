// Stand-in for the UMeng social SDK's service for one descriptor (a page, item or topic key).
// Comments and likes, which the SDK keeps on its server, are kept on the device here, in the
// app's SharedPreferences "umeng_socialize": a JSON list of comments and a like state per
// descriptor. Sign-in completes at once with the account handed in, or with a local account for
// the platform; sharing opens nothing outside the app. Answers arrive on the main thread.
package com.umeng.socialize.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.socialize.bean.Gender;
import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UMSocialService {
	/** Comments handed back by one getComments call. */
	private static final int PAGE_SIZE = 20;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	/** The account signed in on this device (one for the whole app). */
	private static SnsAccount sAccount;

	private final String mDescriptor;
	private final SocializeConfig mConfig = new SocializeConfig();
	private SocializeEntity mEntity = new SocializeEntity(LIKESTATUS.UNLIKE, 0);
	private String mShareContent;
	private UMImage mShareImage;

	UMSocialService(String descriptor) {
		mDescriptor = descriptor;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public SocializeEntity getEntity() {
		return mEntity;
	}

	/** Reads this descriptor's like state from the device. */
	public void initEntity(Context context, SocializeListeners.SocializeClientListener listener) {
		SharedPreferences sp = prefs(context);
		mEntity = new SocializeEntity(sp.getBoolean("liked_" + mDescriptor, false) ? LIKESTATUS.LIKE
				: LIKESTATUS.UNLIKE, sp.getInt("likes_" + mDescriptor, 0));
		if (listener != null) {
			answer(listener, 200);
		}
	}

	/** Likes the descriptor, or takes the like back, and counts it. */
	public void likeChange(Context context, SocializeListeners.SocializeClientListener listener) {
		SharedPreferences sp = prefs(context);
		boolean liked = !sp.getBoolean("liked_" + mDescriptor, false);
		int count = sp.getInt("likes_" + mDescriptor, 0) + (liked ? 1 : -1);
		sp.edit().putBoolean("liked_" + mDescriptor, liked).putInt("likes_" + mDescriptor, count).commit();
		mEntity = new SocializeEntity(liked ? LIKESTATUS.LIKE : LIKESTATUS.UNLIKE, count);
		answer(listener, 200);
	}

	private void answer(final SocializeListeners.SocializeClientListener listener, final int status) {
		listener.onStart();
		final SocializeEntity entity = mEntity;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(status, entity);
			}
		});
	}

	/** This descriptor's comments as kept, oldest first. */
	private JSONArray loadComments(Context context) {
		try {
			return new JSONArray(prefs(context).getString("comments_" + mDescriptor, "[]"));
		} catch (JSONException e) {
			throw new IllegalStateException(e); // only postComment writes it
		}
	}

	/**
	 * Keeps the comment under this descriptor, written by the community user signed in here (or a
	 * guest), stamped with a time later than every earlier comment so time paging never skips one.
	 */
	public void postComment(Context context, UMComment comment,
			final SocializeListeners.MulStatusListener listener) {
		listener.onStart();
		JSONArray list = loadComments(context);
		long last = list.length() == 0 ? 0 : list.optJSONObject(list.length() - 1).optLong("dt");
		comment.mDt = Math.max(System.currentTimeMillis(), last + 1);
		CommUser user = CommunityFactory.getCommSDK(context).getConfig().loginedUser;
		comment.mUid = user == null ? "" : user.id;
		comment.mUname = user == null ? "游客" : user.name;
		comment.mUserIcon = user == null ? "" : user.iconUrl;
		comment.mGender = user != null && user.gender == CommUser.Gender.FEMALE ? Gender.FEMALE : Gender.MALE;
		try {
			JSONObject o = new JSONObject();
			o.put("text", comment.mText).put("uid", comment.mUid).put("uname", comment.mUname);
			o.put("icon", comment.mUserIcon).put("gender", comment.mGender.name()).put("dt", comment.mDt);
			list.put(o);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		prefs(context).edit().putString("comments_" + mDescriptor, list.toString()).commit();
		final SocializeEntity entity = mEntity;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(new MultiStatus(), 200, entity);
			}
		});
	}

	/**
	 * Lists this descriptor's comments newest first, a page at a time: those posted before
	 * sinceTime, or the newest when sinceTime is not above 0.
	 */
	public void getComments(Context context, final SocializeListeners.FetchCommetsListener listener,
			long sinceTime) {
		listener.onStart();
		final List<UMComment> page = new ArrayList<UMComment>();
		JSONArray list = loadComments(context);
		for (int i = list.length() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
			JSONObject o = list.optJSONObject(i);
			if (sinceTime > 0 && o.optLong("dt") >= sinceTime) {
				continue;
			}
			UMComment c = new UMComment();
			c.mText = o.optString("text");
			c.mUid = o.optString("uid");
			c.mUname = o.optString("uname");
			c.mUserIcon = o.optString("icon");
			c.mGender = Gender.valueOf(o.optString("gender"));
			c.mDt = o.optLong("dt");
			page.add(c);
		}
		final SocializeEntity entity = mEntity;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(200, page, entity);
			}
		});
	}

	/** Shows this descriptor's newest comments in a plain list dialog. */
	public void openComment(final Context context, boolean forceSso) {
		getComments(context, new SocializeListeners.FetchCommetsListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, List<UMComment> comments, SocializeEntity entity) {
				String[] lines = new String[comments.size()];
				for (int i = 0; i < lines.length; i++) {
					lines[i] = comments.get(i).mUname + ": " + comments.get(i).mText;
				}
				new AlertDialog.Builder(context).setTitle(mDescriptor).setItems(lines, null).show();
			}
		}, -1);
	}

	/** A local account for the platform, the same each time on this device. */
	public void login(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		SharedPreferences sp = prefs(context);
		String device = sp.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
			sp.edit().putString("device", device).commit();
		}
		login(context, new SnsAccount("", null, "", String.valueOf(platform).toLowerCase() + "_" + device),
				listener);
	}

	public void login(Context context, SnsAccount account,
			SocializeListeners.SocializeClientListener listener) {
		sAccount = account;
		answer(listener, 200);
	}

	public void loginout(Context context, SocializeListeners.SocializeClientListener listener) {
		sAccount = null;
		answer(listener, 200);
	}

	/** Answers with the account signed in here; status 401 and no user when there is none. */
	public void getUserInfo(Context context, final SocializeListeners.FetchUserListener listener) {
		listener.onStart();
		final SnsAccount account = sAccount;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(account == null ? 401 : 200, account == null ? null
						: new SocializeUser(account));
			}
		});
	}

	public void openUserCenter(Context context) {
		Toast.makeText(context, sAccount == null ? "未登录" : sAccount.getUsid(), Toast.LENGTH_SHORT).show();
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}

	/** Opens nothing outside the app: shows the text that would be shared. */
	public void openShare(Context context, boolean forceSso) {
		Toast.makeText(context, (mShareImage != null ? "[图片] " : "") + mShareContent, Toast.LENGTH_SHORT).show();
	}
}
