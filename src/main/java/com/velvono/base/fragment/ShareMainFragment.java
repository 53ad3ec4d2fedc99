package com.velvono.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.comm.core.utils.ResFinder;

import java.util.HashMap;
import java.util.Vector;

public class ShareMainFragment extends BaseMainFragment{
	 
	private Vector<Fragment> mFragments;

	public static final String TAB_ITEM = "出装";
	public static final String TAB_ABILITY = "连招";
	public static final String TAB_TEAM = "阵容";
	
	/**
	 * Maps each tab title to its button caption.
	 */
	private static HashMap<String, String> hashBtnDes = new HashMap<String, String>();
	static{
		hashBtnDes.put( TAB_ITEM ,"创建出装方案");
		hashBtnDes.put( TAB_ABILITY,"分享连招心得");
		hashBtnDes.put( TAB_TEAM ,"创建阵容");
	}
	
	public static ShareMainFragment newShareMainFragment(Vector<Fragment> lists, String[] title) {
		return new ShareMainFragment(lists,title);
	}
	
	/**
	 * For the system to bring the pane back: the titles come from the saved state, the tabs from
	 * the child fragment manager.
	 */
	public ShareMainFragment() {
	}

	public ShareMainFragment(Vector<Fragment> fragments, String[] titles) {
		mFragments = fragments;
		mTitles = titles;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mTitles = savedInstanceState.getStringArray("titles");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("titles", mTitles);
	}
	
	@Override
	protected Fragment getFragment(int pos) {
		if (mFragments == null) {
			// Brought back by the system: the pager's tabs are back under the pager's tags.
			return getChildFragmentManager().findFragmentByTag(
					"android:switcher:" + ResFinder.getId("viewPager") + ":" + pos);
		}
		// pos must be within mFragments, matching the order of mTitles.
		return mFragments.get(pos);
	}

	
}
