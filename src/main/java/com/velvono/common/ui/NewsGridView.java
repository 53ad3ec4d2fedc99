/*
 * Call initList (or initNewsView) and then initAdapter before reload, because reload, loadNews and
 * onLoadDone use mAdapter and mActivity without null checks. The scroll listener, loadMore and
 * onLoadDone share mPageIndex, isLoading and hasMore, and these decide when the next page is
 * requested. Each page is fetched on a new thread and applied on the UI thread.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androidquery.AQuery;
import com.velvono.abs.AbsAdapter;
import com.velvono.abs.news.NewsMgr;
import com.velvono.common.R;
import com.velvono.common.mmadview.CP_Banner_GDT;
import com.velvono.common.utils.MLOG;

import java.util.Vector;

import org.json.JSONArray;

/**
 * 分页的列表: reload 之后读第一页, 滑到底部再读下一页, 读到空页为止。
 * 每页在后台由 load(page) 取得, 回到界面线程交给 onLoadDone; 评论一类的列表改写 loadMore,
 * 自己取数据后同样交给 onLoadDone。默认每页前插一条原生广告 (setNoContentAD 关掉)。
 */
public abstract class NewsGridView extends GridView {
	private static final String TAG = "NewsGridView";

	public NewsMgr mNewsMgr;
	protected Activity mActivity;
	private AbsAdapter mAdapter;
	private NewsParser mNewsParser;
	private View mLoadingView;
	private AdapterView.OnItemClickListener mOnItemClick;
	private CP_Banner_GDT mNativeAD;
	/**
	 * Read only in initList, so it decides whether a native ad is created there.
	 */
	private boolean mContentAD = true;
	/**
	 * The next page to request. It starts at 1 and grows only when a page comes back non-empty.
	 */
	private int mPageIndex = 1;
	private boolean isLoading = false;
	/**
	 * Once false, scrolling no longer loads anything; only resetPageIndex (through reload) sets it
	 * back to true.
	 */
	private boolean hasMore = true;

	public NewsGridView(Context context) {
		super(context);
	}

	public NewsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract Vector<NewsInfo> load(int page);

	public abstract void onClickItemSpeicial(NewsInfo info);

	/** 列表里不插广告 (在 initList 之前或之后调用都可以) */
	public void setNoContentAD() {
		// Nulling mNativeAD after initList also stops onLoadDone from adding ads and the click
		// handler from routing clicks to the ad.
		mContentAD = false;
		mNativeAD = null;
	}

	/**
	 * loadingID 为 0 时没有加载提示 (可再用 setLoadingView 设);
	 * onItemClick 为 null 时点击交给 onClickItemSpeicial。
	 */
	public void initList(int loadingID, Activity act, AdapterView.OnItemClickListener onItemClick) {
		mActivity = act;
		if (loadingID != 0) {
			mLoadingView = act.findViewById(loadingID);
		}
		mOnItemClick = onItemClick;
		if (mContentAD) {
			mNativeAD = new CP_Banner_GDT(act);
			mNativeAD.loadNative();
		}
		setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mAdapter != null) {
					mAdapter.getScrollingListener().onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// This fires when the last row is visible. For example, 30 items with
				// firstVisibleItem 22 and 8 visible gives 30 >= 30. An empty grid never triggers
				// it, so the first page has to come from reload.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& hasMore && !isLoading) {
					loadMore();
				}
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsInfo info = (NewsInfo) parent.getItemAtPosition(position);
				// Nothing further happens for a null item or one the native ad has handled itself.
				if (info == null || mNativeAD != null && mNativeAD.onClickNativeAD(info, view)) {
					return;
				}
				if (mOnItemClick != null) {
					mOnItemClick.onItemClick(parent, view, position, id);
				} else {
					onClickItemSpeicial(info);
				}
			}
		});
	}

	public void initAdapter(AbsAdapter adapter) {
		mAdapter = adapter;
		setAdapter(adapter);
	}

	/** 用默认的资讯条目显示 */
	public void initNewsView(int loadingID, Activity act, AdapterView.OnItemClickListener onItemClick) {
		initList(loadingID, act, onItemClick);
		initAdapter(new NewsAdapter(act));
	}

	public void setLoadingView(View loadingView) {
		mLoadingView = loadingView;
	}

	public void showLoading(boolean show) {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public NewsParser getNewsParser() {
		return mNewsParser;
	}

	/** 以 key 为名重读, 数据由 load(page) 给出 */
	public void reload(String key) {
		reload(new NewsParser(key));
	}

	/** 清空列表, 从第一页读起 */
	public void reload(NewsParser parser) {
		mNewsParser = parser;
		resetPageIndex();
		// The old items are dropped before loading, so page 1 of the new parser does not land
		// behind them.
		mAdapter.removeAll();
		mAdapter.notifyDataSetChanged();
		loadMore();
	}

	protected void resetPageIndex() {
		mPageIndex = 1;
		hasMore = true;
	}

	protected JSONArray parse(int page) {
		return mNewsParser == null ? null : mNewsParser.parse(page);
	}

	protected void loadMore() {
		onLoadBegin();
		loadNews();
	}

	/** 后台读当前页; 期间若已 reload 到别的解析器, 结果作废 */
	protected void loadNews() {
		// The parser and page number are taken on the calling thread, so the background load uses
		// the values current when it was started.
		final NewsParser parser = mNewsParser;
		final int page = mPageIndex;
		new Thread() {
			public void run() {
				Vector<NewsInfo> infos = null;
				try {
					// An exception leaves the result null, which onLoadDone treats as the end of
					// the list.
					infos = load(page);
				} catch (Exception e) {
					MLOG.e(TAG, "load " + page + " " + e.toString());
				}
				final Vector<NewsInfo> result = infos;
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						// This is an identity check: a reload in the meantime installs a new
						// parser object, so the stale page is dropped.
						if (parser == mNewsParser) {
							onLoadDone(result);
						}
					}
				});
			}
		}.start();
	}

	protected void onLoadBegin() {
		isLoading = true;
		showLoading(true);
	}

	/** 空页表示没有更多 */
	protected void onLoadDone(Vector<NewsInfo> infos) {
		isLoading = false;
		showLoading(false);
		if (infos == null || infos.size() == 0) {
			hasMore = false;
			return;
		}
		mPageIndex++;
		// At most one ad per page, placed in front of that page's items. A null ad adds nothing.
		NewsInfo ad = mNativeAD == null ? null : mNativeAD.getNativeAD();
		if (ad != null) {
			infos.add(0, ad);
		}
		mAdapter.addItems(infos);
		mAdapter.notifyDataSetChanged();
	}

	private static class NewsAdapter extends AbsAdapter {

		NewsAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The AQuery kept in the view's tag is reused whenever the row view is recycled.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.news_list_item, parent, false);
				convertView.setTag(new AQuery(convertView));
			}
			AQuery aq = (AQuery) convertView.getTag();
			NewsInfo info = (NewsInfo) getItem(position);
			aq.id(R.id.txt_title).text(info.getShowName());
			aq.id(R.id.txt_des).text(info.getShowDes());
			aq.id(R.id.txt_time).text(info.getShowTime());
			aq.id(R.id.txt_hint).text(info.getShowBtnDes());
			if (info.hasIcon()) {
				aq.id(R.id.img_preview).visible();
				loadPreview(aq, info.mIcon);
			} else {
				aq.id(R.id.img_preview).gone();
			}
			// Native ad rows report their exposure each time they are bound.
			if (info.isType("type_native")) {
				CP_Banner_GDT.onExposured(info.mObject, convertView);
			}
			return convertView;
		}
	}
}
