// Stand-in for the UMeng community SDK's recommended-posts list: with nothing to rank by, it
// lists everyone's newest posts.
package com.umeng.comm.ui.fragments;

import com.umeng.comm.ui.presenter.impl.FeedListPresenter;
import com.umeng.comm.ui.presenter.impl.RealTimeFeedPresenter;

public class RecommendFeedFragment extends AllFeedsFragment {
	@Override
	protected FeedListPresenter createPresenters() {
		return new RealTimeFeedPresenter(this);
	}
}
