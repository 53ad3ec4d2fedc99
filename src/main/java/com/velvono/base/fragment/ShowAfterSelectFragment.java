package com.velvono.base.fragment;

/**
 * A FilterFragment on a pager page that loads nothing until its page is shown (setSelected).
 */
public abstract class ShowAfterSelectFragment extends FilterFragment {
	private boolean mSelected = false;

	/** Called when the page is shown; loads, or reloads, the selected filter. */
	public void setSelected() {
		mSelected = true;
		// mSelected is already true, so this always loads.
		super.showDatas();
	}

	@Override
	public void showDatas() {
		// Before the page is shown, calls from initViews or from outside load nothing.
		if (mSelected) {
			super.showDatas();
		}
	}
}
