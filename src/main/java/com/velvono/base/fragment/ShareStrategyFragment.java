package com.velvono.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.ui.fragments.TopicFeedFragment;

import java.util.HashMap;

/**
 * A topic feed whose topic id comes from the AbsPersonMgr's getTopicKey. The topic and button text
 * survive recreation through the saved state. viewPublishActivity opens ItemPublishActivity for a
 * person with the manager's keys and the select counts and titles. It also passes mHandler, so any
 * message sent to it refreshes the feed.
 */
public class ShareStrategyFragment extends TopicFeedFragment {

	protected final int REQUEST_PICK_PERSON_FOR_SKILL = 10;
	protected final int REQUEST_PICK_PERSON_FOR_ITEM = 11; // 选择物品啊啊啊
	protected final int REQUEST_PICK_PERSON_FOR_RUNE = 12;

	protected AbsPersonMgr mMgr;

	/**
	 * Every message triggers refresh, whatever its content.
	 */
	protected Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			refresh();
			return true;
		}
	});

	protected Activity mActivity;
	protected AbsPersonMgr mSelectMgr;
	protected int[] mSelectCounts;
	protected String[] mSelectTitles;

	/**
	 * For the system to bring the fragment back: its topic and button text come from the saved
	 * state.
	 */
	public ShareStrategyFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mTopic = (Topic) savedInstanceState.getSerializable("topic");
			mBtnText = savedInstanceState.getString("btn");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("topic", mTopic);
		outState.putString("btn", mBtnText);
	}

	/**
	 * Only the topic id is set on the new Topic; the manager is kept for the publish screen.
	 */
	public ShareStrategyFragment(AbsPersonMgr mgr) {
		Topic topic = new Topic();
		topic.id = mgr.getTopicKey();
		mTopic = topic;
		mMgr = mgr ;
		
	}

	/**
	 * Maps each tab name to its post-button label, e.g. "出装" to "创建出装方案".
	 */
	protected static HashMap<String, String> hashBtnDes = new HashMap<String, String>();

	public static final String TAB_ITEM = "出装";
	public static final String TAB_ABILITY = "连招";
	public static final String TAB_TEAM = "阵容";

	static {
		hashBtnDes.put(TAB_ITEM, "创建出装方案");
		hashBtnDes.put(TAB_ABILITY, "分享连招心得");
		hashBtnDes.put(TAB_TEAM, "创建阵容");
	}

	public void setOnPostListener(View.OnClickListener l) {
		mOnPostListener = l;

	}
	
	/**
	 * Uses mActivity, mSelectCounts and mSelectTitles as they stand; this class never assigns
	 * them.
	 */
	public void viewPublishActivity(AbsPerson p) {
		ItemPublishActivity.view(mActivity, mMgr.getUMKey(p),
				mMgr.getGlobeInfo(p), mSelectCounts, mSelectTitles, mMgr,
				mHandler);
	}
}
