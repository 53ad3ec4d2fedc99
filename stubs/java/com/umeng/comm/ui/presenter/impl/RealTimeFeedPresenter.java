// Stand-in for the UMeng community SDK's loader of everyone's newest posts.
package com.umeng.comm.ui.presenter.impl;

import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.ui.fragments.AllFeedsFragment;

public class RealTimeFeedPresenter extends FeedListPresenter {
	public RealTimeFeedPresenter(AllFeedsFragment view) {
		super(view);
	}

	@Override
	public void loadFeeds() {
		mView.showFeeds(FeedStore.feeds(mView.getActivity(), null, null, null));
	}
}
