// Stand-in for the UMeng community SDK's find screen: the user handed in, then everyone's posts.
package com.umeng.comm.ui.activities;

import android.app.Activity;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.FeedStore;

public class FindActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		CommUser user = (CommUser) getIntent().getSerializableExtra("user");
		setContentView(FeedStore.screen(this, user == null ? "" : user.name,
				FeedStore.feeds(this, null, null, null)));
	}
}
