/*
 * Builds a form of input rows, one SearchFeature per PublishInfo, and posts the filled-in values
 * to a topic as a tagged JSON comment. init must run before publish, since it fills
 * mSearchFeatures and wires the publish button. publish reads each row's text, joins it to the
 * row's key as "key@value", wraps the list under "infoes" and adds the JSON_KEY_FRIEND prefix so
 * UMFriendView can later recognise and parse the post. Row labels come from UMFriendView.mHash
 * through PublishInfo.getTitle, and the form is shown inside CustomDialogActivity, which publish
 * closes.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.CustomDialogActivity;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 用户填写信息, 发布到话题, 然后解析成朋友圈信息显示
 */
public class PublishFriendView extends LinearLayout {
	/**
	 * Rows in the same order as the infos passed to init; null until init runs, and publish walks
	 * this list.
	 */
	public Vector<SearchFeature> mSearchFeatures;
	private String mTopicKey;
	/**
	 * Prefix that marks a post as a friend entry; UMFriendView.init replaces it with "json:"
	 * before parsing.
	 */
	public static String JSON_KEY_FRIEND = "json:friend";
	RunnableBundle mRefreshUI;

	/**
	 * One input row: a key used both as the posted field name and to look up the label in
	 * UMFriendView.mHash, a hint, and optional button text.
	 */
	public static class PublishInfo {
		String mHint;
		String mBtnTxt;
		private String mTitleKey;

		/**
		 * Null when the key is not in UMFriendView.mHash, and SearchFeature then hides the title.
		 */
		public String getTitle() {
			return UMFriendView.mHash.get(mTitleKey);
		}

		public PublishInfo(String titleKey, String hint, String btnTtile) {
			this.mTitleKey = titleKey;
			this.mHint = hint;
			this.mBtnTxt = btnTtile;
		}

		/**
		 * With no button text, the row's button is made invisible by SearchFeature.initView.
		 */
		public PublishInfo(String titleKey, String hint) {
			this.mTitleKey = titleKey;
			this.mHint = hint;
			this.mBtnTxt = null;
		}
	}

	public PublishFriendView(Context context) {
		super(context);
	}

	public PublishFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflates the layout and adds one row per info, giving every row the same select handler os.
	 * topicKey and runRefreshUI are only stored here for publish, and a hintImgID of -1 hides the
	 * hint image.
	 */
	public void init(final Activity activity, Vector<PublishInfo> infos, String topicKey, int hintImgID,
			SearchFeature.onSelectClick os, RunnableBundle runRefreshUI) {
		this.mTopicKey = topicKey;
		this.mRefreshUI = runRefreshUI;
		View viewParent = LayoutInflater.from(activity)
				.inflate(R.layout.publish_friend, null);
		this.addView(viewParent);
		ViewGroup vg = (ViewGroup) findViewById(R.id.contian_friends);
		mSearchFeatures = new Vector<SearchFeature>();
		for (PublishInfo info : infos) {
			SearchFeature sf = new SearchFeature(this.getContext());
			// Passing false keeps the soft keyboard closed until the field is first touched.
			sf.initView(getContext(), info.getTitle(), info.mHint, info.mBtnTxt, false);
			vg.addView(sf);
			sf.setSelectClick(os);
			// The key, not the label, is what publish sends, so the reading side can map it back
			// to a label.
			sf.mTitleKey = info.mTitleKey;
			mSearchFeatures.add(sf);
		}
		findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publish(activity);
			}
		});
		ImageView img = (ImageView) findViewById(R.id.img_hint);
		if (hintImgID != -1) {
			img.setImageResource(hintImgID);
		} else {
			Utils.setGone(img, true);
		}
	}

	/**
	 * Checks rows in order and stops at the first with fewer than two characters, showing a toast
	 * naming that row and posting nothing. For rows server="S1" and qq="12345", the posted text is
	 * JSON_KEY_FRIEND followed by {"infoes":["server@S1","qq@12345"]}.
	 */
	public void publish(Activity activity) {
		Vector<String> values = new Vector<String>();
		for (SearchFeature sf : mSearchFeatures) {
			String value = sf.getContent();
			if (value.length() >= 2) {
				// The "@" separator is what UMFriendView.init splits on to recover key and value.
				values.add(sf.mTitleKey + "@" + sf.getContent());
			} else {
				Utils.ToastShow(activity, "请填写" + sf.mTitle);
				return;
			}
		}
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("infoes", JsonUtils.StringVectorToJSONArray(values));
			// runRefreshUI is handed to the posting call; any exception thrown while building or
			// posting is dropped.
			UMengSnsUtil.instance().postToTopic(JSON_KEY_FRIEND + jobj.toString(), mTopicKey, mRefreshUI);
		} catch (Exception ex) {

		}
		// Reached once every row passed the length check, whether or not the post call threw, and
		// closes the dialog activity.
		CustomDialogActivity.finishActivity();
	}

	/**
	 * Shows a field for each of infos, with no topic, hint image, select handler or refresh; ctx
	 * must be an Activity.
	 */
	public static void view(final Context ctx, Vector<PublishInfo> infos) {
		PublishFriendView view = new PublishFriendView(ctx);
		view.init((Activity) ctx, infos, null, -1, null, null);
		CustomDialogActivity.setCustonView(view);
		CustomDialogActivity.viewActivity(ctx, CustomDialogActivity.class);
	}

	/**
	 * Builds a sample six-row form; each key has an entry in UMFriendView.mHash, so every row gets
	 * a label.
	 */
	public static void viewTest(final Context ctx) {
		Vector<PublishInfo> infos = new Vector<PublishInfo>();
		infos.add(new PublishInfo("server", "请输入所在游戏服务区", "选择"));
		infos.add(new PublishInfo("name", "请输入游戏ID", "历史"));
		infos.add(new PublishInfo("city", "请输入所在城市"));
		infos.add(new PublishInfo("qq", "请输入QQ号"));
		infos.add(new PublishInfo("pos", "请输入您擅长的位置", "多选"));
		infos.add(new PublishInfo("word", "我是好基友,跟我一起玩!"));
		view(ctx, infos);
	}

}
