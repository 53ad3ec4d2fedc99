package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

import org.json.JSONObject;

/**
 * Comment bar of a page: the newest comment under the page's key and a link to all of them (both
 * open UMCommentListActivity for the key), and on demand a favourite icon, a share button and a
 * like button.
 */
public class CommentPreView extends LinearLayout {

	/**
	 * What a like records: the liked picture, kept as a "json:" comment under KEY so a comment
	 * list of that key shows the liked pictures.
	 */
	public static class LikedHistory {
		public static final String KEY = "liked_history";
		/**
		 * Filled once in the constructor and only read afterwards, when a like is posted.
		 */
		private final JSONObject mJson = new JSONObject();

		LikedHistory(String type, String name, String icon) {
			// A null argument leaves its key out, since put with a null value removes the name.
			// The catch only swallows the checked JSONException.
			try {
				mJson.put("type", type).put("name", name).put("icon", icon);
			} catch (Exception e) {
			}
		}

		/**
		 * The NewsInfo constructor reads type, name and icon from this JSON. The name is also kept
		 * in mOriginName.
		 */
		public static NewsInfo toNewsInfo(JSONObject json) {
			NewsInfo info = new NewsInfo(json);
			info.mOriginName = info.mName;
			return info;
		}
	}

	private TextView mTxtContent;
	private TextView mTxtViewAll;
	private TextView mBtnLike;
	private String mKey;
	private String mTitle;
	private LikedHistory mLikedHistory;

	public CommentPreView(Context context) {
		super(context);
		initView();
	}

	public CommentPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.umcomment_preview, this);
		mTxtContent = (TextView) findViewById(R.id.umc_content);
		mTxtViewAll = (TextView) findViewById(R.id.umc_view_all);
		mBtnLike = (TextView) findViewById(R.id.umc_like);
		View.OnClickListener viewAll = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMCommentListActivity.viewActivity(getContext(), mKey, mTitle,
						UMCommentListActivity.TYPE_COMMENT);
			}
		};
		mTxtContent.setOnClickListener(viewAll);
		mTxtViewAll.setOnClickListener(viewAll);
		mBtnLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				like();
			}
		});
	}

	/** The bar with the id comment_preview in the activity's layout. */
	public static CommentPreView find(Activity activity) {
		return (CommentPreView) activity.findViewById(R.id.comment_preview);
	}

	public static CommentPreView find(View view) {
		return (CommentPreView) view.findViewById(R.id.comment_preview);
	}

	/** Points the bar at the comments of key; title heads the comment list. */
	public CommentPreView init(String key, String title) {
		mKey = key;
		mTitle = title;
		// Re-pointing the bar drops the liked picture and hides the like button. Call
		// initLikedHistory after init, never before.
		mLikedHistory = null;
		Utils.setGone(mBtnLike, true);
		return this;
	}

	/** Shows the bar and fetches the newest comment of its key. */
	public void show() {
		setVisibility(View.VISIBLE);
		mTxtContent.setText("暂无评论,点击发表");
		mTxtViewAll.setText("评论");
		// Captured so the callback can tell whether the bar still shows this key when the fetch
		// ends.
		final String key = mKey;
		UMengSnsUtil.instance().getSever(key).getComments(getContext(),
				new SocializeListeners.FetchCommetsListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, List<UMComment> comments,
							SocializeEntity entity) {
						// a later init may have moved the bar to another key meanwhile
						if (TextUtils.equals(key, mKey) && comments != null && comments.size() > 0) {
							// The first entry is shown as the newest. An empty or null list leaves
							// the placeholder texts set above.
							UMComment newest = comments.get(0);
							mTxtContent.setText(newest.mUname + ": " + newest.mText);
							// From 20 comments up the count gets a trailing "+", e.g. 20 or 25
							// both add "+", 19 does not.
							mTxtViewAll.setText("评论 " + comments.size()
									+ (comments.size() >= 20 ? "+" : ""));
						}
					}
				}, -1L);
	}

	/** Adds a like button; a like also records the picture (type, name, icon) as liked. */
	public void initLikedHistory(String type, String name, String icon) {
		mLikedHistory = new LikedHistory(type, name, icon);
		mBtnLike.setText("喜欢");
		Utils.setGone(mBtnLike, false);
		// The listener keeps the key of this call and ignores the result if init has moved the bar
		// meanwhile.
		UMengSnsUtil.instance().getSever(mKey).initEntity(getContext(), likeListener(mKey));
	}

	private void like() {
		// Uses the key current at tap time. The result is always shown on the button.
		UMengSnsUtil.instance().likeChange(mKey, new SocializeListeners.SocializeClientListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
				showLike(entity);
				// Only a change that ends in LIKE is recorded, so an unlike posts nothing. The
				// history goes under LikedHistory.KEY, not under the page's key.
				if (mLikedHistory != null && entity.getLikeStatus() == LIKESTATUS.LIKE) {
					UMengSnsUtil.instance().postComment(LikedHistory.KEY,
							"json:" + mLikedHistory.mJson.toString(), false);
				}
			}
		});
	}

	private SocializeListeners.SocializeClientListener likeListener(final String key) {
		return new SocializeListeners.SocializeClientListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (TextUtils.equals(key, mKey)) {
					showLike(entity);
				}
			}
		};
	}

	private void showLike(SocializeEntity entity) {
		mBtnLike.setText((entity.getLikeStatus() == LIKESTATUS.LIKE ? "已喜欢 " : "喜欢 ")
				+ entity.getLikeCount());
	}

	/** Shows the share button with this text. */
	public void setOnScreenShotClick(View.OnClickListener listener, String text) {
		// Calling again replaces the text and the listener of the same button.
		TextView share = (TextView) findViewById(R.id.umc_share);
		share.setText(text);
		share.setOnClickListener(listener);
		Utils.setGone(share, false);
	}

	/** Shows the favourite icon; the caller sets its picture. */
	public ImageView setOnFavClickListener(View.OnClickListener listener) {
		// Calling again replaces the listener. The icon's picture is never set here.
		ImageView fav = (ImageView) findViewById(R.id.umc_fav);
		fav.setOnClickListener(listener);
		Utils.setGone(fav, false);
		return fav;
	}
}
