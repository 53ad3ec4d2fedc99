// Stand-in for the UMeng community SDK's home screen: a back button and everyone's newest posts.
package com.umeng.comm.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommunityMainFragment extends RecommendFeedFragment {
	private int mBackVisibility = View.VISIBLE;

	public void setBackButtonVisibility(int visibility) {
		mBackVisibility = visibility;
	}

	@Override
	protected void initViews() {
		super.initViews();
		TextView back = new TextView(getActivity());
		back.setText("返回");
		back.setVisibility(mBackVisibility);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((ViewGroup) mPostBtn.getParent()).addView(back, 0);
	}
}
