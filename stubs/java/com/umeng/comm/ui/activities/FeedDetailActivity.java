// Stand-in for the UMeng community SDK's post screen: shows the kept post with the id handed in.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.comm.core.impl.FeedStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String id = getIntent().getStringExtra("feed_id");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject feed : FeedStore.feeds(this, null, null, null)) {
			if (feed.optString("id").equals(id)) {
				found.add(feed);
			}
		}
		setContentView(FeedStore.screen(this, id, found));
	}
}
