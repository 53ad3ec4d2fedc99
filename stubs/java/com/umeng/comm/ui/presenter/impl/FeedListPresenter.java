// Stand-in for the UMeng community SDK's feed loader: the posts of the users followed, which here
// (no follow list) are the signed-in user's own.
package com.umeng.comm.ui.presenter.impl;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.ui.fragments.AllFeedsFragment;

import org.json.JSONObject;

import java.util.ArrayList;

public class FeedListPresenter {
	protected AllFeedsFragment mView;

	public FeedListPresenter(AllFeedsFragment view) {
		mView = view;
	}

	public void loadFeeds() {
		CommUser user = CommConfig.getConfig().loginedUser;
		mView.showFeeds(user == null ? new ArrayList<JSONObject>()
				: FeedStore.feeds(mView.getActivity(), null, user.id, null));
	}
}
