// Stand-in for the UMeng community SDK's topic feed: the topic, a post button and the topic's
// posts, reloaded whenever the screen shows and on refresh().
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.ui.activities.PostFeedActivity;

public class TopicFeedFragment extends Fragment {
	protected Topic mTopic;
	protected String mBtnText;
	/** Runs instead of the post editor when the post button is tapped, if set. */
	protected View.OnClickListener mOnPostListener;
	protected TextView mTopicDetail;
	private TextView mPostBtn;
	private ListView mList;

	public static TopicFeedFragment newTopicFeedFrmg(Topic topic) {
		TopicFeedFragment fragment = new TopicFeedFragment();
		fragment.mTopic = topic;
		return fragment;
	}

	public static TopicFeedFragment newTopicFeedFrmg(String topicId, String btnText,
			View.OnClickListener onPost) {
		TopicFeedFragment fragment = newTopicFeedFrmg(FeedStore.topic(topicId, null));
		fragment.mBtnText = btnText;
		fragment.mOnPostListener = onPost;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mTopicDetail = new TextView(getActivity());
		mPostBtn = new TextView(getActivity());
		mList = new ListView(getActivity());
		View root = FeedStore.column(getActivity(), mTopicDetail, mPostBtn, mList);
		initWidgets();
		return root;
	}

	protected void initWidgets() {
		mTopicDetail.setText(FeedStore.title(mTopic));
		mPostBtn.setText(mBtnText != null ? mBtnText : "发布");
		mPostBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnPostListener != null) {
					mOnPostListener.onClick(v);
				} else {
					Intent intent = new Intent(getActivity(), PostFeedActivity.class);
					intent.putExtra("topic", mTopic);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh() {
		if (mList != null) {
			FeedStore.show(mList, FeedStore.feeds(getActivity(), mTopic.id, null, null));
		}
	}
}
