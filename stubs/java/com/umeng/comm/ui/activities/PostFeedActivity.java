// Stand-in for the UMeng community SDK's post editor: the topic (and picture) handed in, a text
// field and a send button; the post is kept by CommunitySDK.postFeed.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

import java.util.ArrayList;

public class PostFeedActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Topic topic = (Topic) getIntent().getSerializableExtra("topic");
		String imagePath = getIntent().getStringExtra("img_path");
		final EditText edit = new EditText(this);
		LinearLayout root = FeedStore.column(this, FeedStore.text(this, topic == null ? "" : FeedStore.title(topic)), edit);
		if (imagePath != null) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
			root.addView(image);
		}
		Button send = new Button(this);
		send.setText("发布");
		root.addView(send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedItem item = new FeedItem();
				item.text = edit.getText().toString();
				item.topics = new ArrayList<Topic>();
				if (topic != null) {
					item.topics.add(topic);
				}
				CommunityFactory.getCommSDK(PostFeedActivity.this).postFeed(item,
						new Listeners.SimpleFetchListener<FeedItemResponse>() {
							@Override
							public void onComplete(FeedItemResponse response) {
								if (response.errMsg != null) {
									Toast.makeText(PostFeedActivity.this, response.errMsg, Toast.LENGTH_SHORT).show();
								} else {
									finish();
								}
							}
						});
			}
		});
		setContentView(root);
	}
}
