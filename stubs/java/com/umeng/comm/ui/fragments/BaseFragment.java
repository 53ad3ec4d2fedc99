// Stand-in for the UMeng community SDK's fragment base: inflates the subclass's layout, then lets
// it set up its widgets.
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<T, P> extends Fragment {
	protected View mRootView;

	protected abstract int getFragmentLayout();

	protected abstract void initWidgets();

	protected View findViewById(int id) {
		return mRootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(getFragmentLayout(), container, false);
		initWidgets();
		return mRootView;
	}
}
