// Stand-in for the UMeng community SDK's user screen: the user handed in and that user's posts.
package com.umeng.comm.ui.activities;

import android.app.Activity;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.FeedStore;

public class UserInfoActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		CommUser user = (CommUser) getIntent().getSerializableExtra("user");
		setContentView(FeedStore.screen(this, user.name, FeedStore.feeds(this, null, user.id, null)));
	}
}
