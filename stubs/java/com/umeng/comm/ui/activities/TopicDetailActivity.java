// Stand-in for the UMeng community SDK's topic screen: the topic handed in and its posts.
package com.umeng.comm.ui.activities;

import android.app.Activity;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.FeedStore;

public class TopicDetailActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		Topic topic = (Topic) getIntent().getSerializableExtra("topic");
		setContentView(FeedStore.screen(this, FeedStore.title(topic), FeedStore.feeds(this, topic.id, null, null)));
	}
}
