package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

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
	
	public ShareMainFragment(Vector<Fragment> fragments, String[] titles) {
		mFragments = fragments;
		mTitles = titles;
	}
	
	@Override
	protected Fragment getFragment(int pos) {
		// pos must be within mFragments, matching the order of mTitles.
		Fragment result = mFragments.get (pos);
		return result ;
	}

	
}
