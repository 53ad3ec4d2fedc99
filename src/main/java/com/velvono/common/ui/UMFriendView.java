/*
 * Shows a friend post made by PublishFriendView as a column of text rows, and offers static
 * helpers to open the publishing dialog and the choice grids that fill its fields. init turns the
 * JSON_KEY_FRIEND prefix into "json:" and lets MyUMComment parse it. It then splits each stored
 * "key@value" entry and shows the label from mHash followed by the value, and tapping a row copies
 * the value. mHash is the shared key-to-label table that PublishFriendView.PublishInfo.getTitle
 * also reads.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.CustomDialogActivity;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.MyUMComment;

import java.util.HashMap;
import java.util.Vector;

public class UMFriendView extends LinearLayout {
	
	/**
	 * Removes earlier rows before adding new ones, so calling it again replaces the display; when
	 * getJObj is null the view stays empty.
	 */
	public void init(String json) {
		this.setOrientation(VERTICAL);
		json = json.replace(PublishFriendView.JSON_KEY_FRIEND, "json:");
		MyUMComment mUMComment = new MyUMComment("", json);
		mUMComment.getOriginContent();
		this.removeAllViews();
		if (mUMComment.getJObj() != null) { // 如果是朋友
			if (mUMComment.mInfos != null) {
				for (int i = 0; i < mUMComment.mInfos.size(); i++) {
					// An entry with no "@" splits into one part and is skipped; for "qq@12345" the
					// key is "qq" and the value "12345".
					String [] keyvalue = mUMComment.mInfos.get(i).split("@");
					if (keyvalue.length >= 2) {
						String key = keyvalue[0];
						final String  value = keyvalue[1];
						TextView infoTextView = (TextView) LayoutInflater
								.from(getContext()).inflate(R.layout.t_list_black_item, null);
						// The label comes from mHash; a key not in the map gives no label text
						// from getTitle.
						infoTextView.setText(Html.fromHtml(StyleUtil.getColorFont(getTitle(key), false) +  value));
						infoTextView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Copies only the value, not the label.
								Utils.copyToClipboard(getContext(), value, value + " 复制完成");
							}
						});
						this.addView(infoTextView);
						// The layout params exist only after addView, so the top margin of 5
						// pixels is set afterwards.
						LayoutParams lp = (LayoutParams) infoTextView.getLayoutParams();
						lp.setMargins(0, 5, 0 ,0);
						infoTextView.setLayoutParams(lp);
					}
				}
			} 
		}

	}
	
	public UMFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public UMFriendView(Context context) {
		super(context);
	}
	public UMFriendView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	/**
	 * Keys must match those sent by PublishFriendView rows; the label, trailing space included, is
	 * also what showPublishSelect compares with SearchFeature.mTitle.
	 */
	public static HashMap<String, String>  mHash = new HashMap<String, String>();
	static {
		mHash.put("server", "大区 ");
		mHash.put("name", "玩家 ");
		mHash.put("city", "城市 ");
		mHash.put("word", "咆哮 ");
		mHash.put("qq", "扣扣 ");
		mHash.put("pos", "擅长 ");
	}
	
	public static String getTitle(String key) {
		return mHash.get(key);
	}
	
	/**
	 * Opens the dialog only when needLogin returns false and otherwise shows nothing; a hintImg of
	 * -1 hides the hint image.
	 */
	public static void publish(Activity mActivity, Vector<PublishFriendView.PublishInfo> infos, String topicKey, SearchFeature.onSelectClick os, RunnableBundle runRefreshUI,int hintImg) {
		if (!UMengSnsUtil.instance().needLogin()) {
			PublishFriendView publish = new PublishFriendView(mActivity);
			publish.init(mActivity, infos,  topicKey, hintImg, os, runRefreshUI);
			CustomDialogActivity.setCustonView(publish);
			CustomDialogActivity.viewActivity(mActivity, CustomDialogActivity.class);
		}
	}
	
	public static void publish(Activity mActivity, Vector<PublishFriendView.PublishInfo> infos, String topicKey, SearchFeature.onSelectClick os, RunnableBundle runRefreshUI) {
		publish(mActivity, infos, topicKey, os, runRefreshUI, -1);
	}
	
	/**
	 * Acts only when the tapped row's label equals the label for key, so one onSelectClick handler
	 * can send each row to its own list. The chosen title replaces the row's text.
	 */
	public static void showPublishSelect(final Activity mActivity, final SearchFeature info, String key, String[] array, String title) {
		if (info.mTitle.equals(UMFriendView.getTitle(key))) {
			GridSelectActivity.showSelect(mActivity, new GridSelectActivity.onDoneListener() {
				
				@Override
				public void onDone(String title, int index) {
					info.setSearhDefault(title);
				}
			}, array, title);
		}
	}
	
	/*
	 * 显示多选框
	 */
	public static void showMulitPublishSelect(final Activity mActivity, final SearchFeature info, String key, String[] array, String title) {
		if (info.mTitle.equals(UMFriendView.getTitle(key))) {
			GridSelectActivity.showMulitSelect(mActivity, new GridSelectActivity.onDoneListener() {
				
				@Override
				public void onDone(String title, int index) {
					info.setSearhDefault(title);
				}
			}, array, title);
		}
	}
}
