/*
 * A NewsGridView whose items come from SelfAdManager under the parser's name, which is the umkey
 * passed to loadAD. It has a single page, and clicks are handed to onClickAD when no listener was
 * given to initList.
 */
package com.velvono.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvono.common.wallpapers.SelfAdManager;

import java.util.Vector;

/**
 * 自有推荐的列表: 条目来自在线配置 umkey 下的 json, 只有一页, 点击按推荐的类型处理。
 */
public class NewsADListView extends NewsGridView {

	public NewsADListView(Context context) {
		super(context);
	}

	public NewsADListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAD(String umkey) {
		reload(umkey);
	}

	@Override
	protected Vector<NewsInfo> load(int page) {
		// An empty later page makes onLoadDone set hasMore to false, which stops paging after the
		// first page.
		if (page > 1) {
			return new Vector<NewsInfo>();
		}
		return SelfAdManager.instance(mActivity).getUMNewsInfo(getNewsParser().mName);
	}

	@Override
	public void onClickItemSpeicial(NewsInfo info) {
		SelfAdManager.instance(mActivity).onClickAD(info);
	}
}
