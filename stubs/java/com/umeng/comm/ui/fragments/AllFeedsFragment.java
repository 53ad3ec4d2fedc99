// Stand-in for the UMeng community SDK's followed-posts list: a (hidden) post button and the
// posts its presenter loads, reloaded whenever the screen shows.
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.presenter.impl.FeedListPresenter;

import org.json.JSONObject;

import java.util.List;

public class AllFeedsFragment extends Fragment {
	protected TextView mPostBtn;
	private ListView mList;
	private FeedListPresenter mPresenter;

	protected FeedListPresenter createPresenters() {
		return new FeedListPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mPostBtn = new TextView(getActivity());
		mList = new ListView(getActivity());
		View root = FeedStore.column(getActivity(), mPostBtn, mList);
		mPresenter = createPresenters();
		initViews();
		return root;
	}

	protected void initViews() {
		mPostBtn.setText("发布");
		mPostBtn.setVisibility(View.GONE);
		mPostBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), PostFeedActivity.class));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.loadFeeds();
	}

	public void showFeeds(List<JSONObject> feeds) {
		FeedStore.show(mList, feeds);
	}
}
