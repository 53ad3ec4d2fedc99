// Stand-in for the UMeng community SDK's home screen: everyone's newest posts. It has no back
// button of its own, so there is none to show or hide.
package com.umeng.comm.ui.fragments;

public class CommunityMainFragment extends RecommendFeedFragment {
	public void setBackButtonVisibility(int visibility) {
	}
}
