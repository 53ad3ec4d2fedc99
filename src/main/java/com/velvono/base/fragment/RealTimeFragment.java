/*
 * Shows the community real-time feed through RealTimeFeedPresenter, and makes the post button
 * visible once the parent has built its views.
 */
package com.velvono.base.fragment;

import com.velvono.common.utils.Utils;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.ui.fragments.AllFeedsFragment;
import com.umeng.comm.ui.presenter.impl.FeedListPresenter;
import com.umeng.comm.ui.presenter.impl.RealTimeFeedPresenter;

public class RealTimeFragment extends AllFeedsFragment {

	private Topic mTopic;

	public RealTimeFragment() {
	}
	
	@Override
	protected FeedListPresenter createPresenters() {
		return new RealTimeFeedPresenter(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		Utils.setGone(mPostBtn, false);
	}
}
