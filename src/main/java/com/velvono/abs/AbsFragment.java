package com.velvono.abs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velvono.common.umeng.UMengSnsUtil;

/**
 * Support-library fragment counterpart of AbsActivity: keeps its activity in mThis and leaves
 * building the views to initViews, which each subclass calls once its view exists.
 */
public abstract class AbsFragment extends Fragment {
	protected Activity mThis;

	public AbsFragment() {
		// Subclass constructors may already need a context (configuration, managers); until the
		// fragment is attached, the activity the SNS helper holds stands in.
		if (UMengSnsUtil.instance() != null) {
			// mThis stays null when no SNS helper instance exists; onAttach always sets it.
			mThis = UMengSnsUtil.instance().getActivity();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// From here on mThis is the attached activity.
		mThis = activity;
	}

	/**
	 * Subclasses call this once their view exists, since findViewById returns null before that.
	 */
	protected abstract void initViews();

	/**
	 * Looks in this fragment's own view; null before onCreateView has returned one.
	 */
	public View findViewById(int id) {
		View root = getView();
		return root == null ? null : root.findViewById(id);
	}
}
