// Stand-in for the UMeng community SDK's search screen: the posts holding the word handed in.
package com.umeng.comm.ui.activities;

import android.app.Activity;

import com.umeng.comm.core.impl.FeedStore;

public class SearchActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		String word = getIntent().getStringExtra("search_key");
		setContentView(FeedStore.screen(this, word, FeedStore.feeds(this, null, null, word)));
	}
}
