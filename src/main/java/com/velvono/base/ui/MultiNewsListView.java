/*
 * A NewsGridView that takes each page from the current mNewsMgr and opens a clicked special item's
 * own detail view in mActivity.
 */
package com.velvono.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvono.common.ui.NewsGridView;
import com.velvono.common.ui.NewsInfo;

import java.util.Vector;

/**
 * 资讯列表, 数据源 mNewsMgr 由外面按所选的筛选项换好后再 reload。
 */
public class MultiNewsListView extends NewsGridView {

	public MultiNewsListView(Context context) {
		super(context);
	}

	public MultiNewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passes the page number to mNewsMgr unchanged and returns its list as is.
	 */
	@Override
	protected Vector<NewsInfo> load(int page) {
		return mNewsMgr.load(page);
	}

	@Override
	public void onClickItemSpeicial(NewsInfo info) {
		info.viewDetail(mActivity);
	}
}
