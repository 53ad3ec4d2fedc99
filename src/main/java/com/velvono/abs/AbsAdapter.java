/*
 * Base list adapter that keeps its rows in a Vector and holds back network image loads while the
 * list flings. The listener from getScrollingListener sets mIsScrolling during a fling and clears
 * it in other states. When the list goes idle it calls notifyDataSetChanged, so visible rows
 * rebind and loadIcon and loadPreview fetch the real images. Subclasses supply getView and call
 * those helpers; the add and remove methods do not notify the list themselves.
 */
package com.velvono.abs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import java.util.Vector;

/**
 * a base class for adapter
 */
public abstract class AbsAdapter extends BaseAdapter {

	protected final Context mContext;
	protected final LayoutInflater mInflater;
	protected Vector mItems;
	protected boolean mIsScrolling = false;
	private AbsListView.OnScrollListener mScrollListener = null;
	private int mMaxWidth = 0;
	private Handler mHandler;

	public AbsAdapter(Context context) {
		super();
		if (context == null) {
			throw new IllegalArgumentException("Context must not be null");
		}

		// Keeps the application context, while the inflater comes from the context passed in.
		mContext = context.getApplicationContext();
		mInflater = LayoutInflater.from(context);

		// Target width for downloaded images is a quarter of the display's right edge; 1080 px
		// gives 270 px.
		mMaxWidth = Utils.getDisplayRect(context).right / 4;

		mItems = new Vector();
	}

	public void setScrollingStatus(boolean isScrolling) {
		this.mIsScrolling = isScrolling;
	}

	/**
	 * Created lazily on the first call, bound to the calling thread's looper.
	 */
	public Handler getHandler() {
		if (this.mHandler == null) {
			this.mHandler = new Handler();
		}

		return mHandler;
	}

	protected void loadIcon(AQuery baseV, String url) {
		if (this.mIsScrolling) { // 停住不动才下载
			baseV.id(R.id.img_avatar).image(R.drawable.icon_teemo);
		} else {
			// Loads with memory and file caching, scaled to mMaxWidth, with icon_teemo as the
			// fallback.
			baseV.id(R.id.img_avatar).image(url, true, true, mMaxWidth,
					R.drawable.icon_teemo);
		}
	}
	protected void loadPreview(AQuery baseV, String url) {

		if (this.mIsScrolling) { // 停住不动才下载
			// During a fling the preview shows ic_null, while a failed load falls back to
			// icon_teemo.
			baseV.id(R.id.img_preview).image(R.drawable.ic_null);
		} else {
			baseV.id(R.id.img_preview).image(url, true, true, mMaxWidth,
					R.drawable.icon_teemo);
		}

	}
	public void addScrollingListener(AbsListView listView) {
		listView.setOnScrollListener(this.getScrollingListener());
	}

	/**
	 * Built once and cached, so every list given this adapter shares one listener.
	 */
	public AbsListView.OnScrollListener getScrollingListener() {
		if (mScrollListener != null) {
			return mScrollListener;
		}
		mScrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a fling pauses loading; touch scrolling leaves the flag false, so images
				// still load while dragging.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) { // while flying
					setScrollingStatus(true);
				} else {
					setScrollingStatus(false);
				}

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Rebinds rows that showed placeholders during the fling so they now load
					// their urls.
					notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};

		return mScrollListener;
	}

	public Vector getContents() {

		return this.mItems;
	}

	@Override
	public int getCount() {

		// Returns 0 when the list is null or empty.
		return (mItems != null && !mItems.isEmpty()) ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end is clamped to the last item: position 7 with 5 items returns
		// item 4.
		if (position >= mItems.size())
			position = mItems.size() - 1;
		return (mItems != null && !mItems.isEmpty()) ? mItems.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);

	public void addItem(Object item) {

		// None of the add methods call notifyDataSetChanged, so the caller must do it.
		mItems.add(item);
	}

	public void addItems(Vector<?> items) {

		mItems.addAll(items);
	}

	public void addItem(int index, Object item) {

		mItems.add(index, item);
	}

	public void addItems(int index, Vector<?> items) {

		mItems.addAll(index, items);
	}

	public void removeAll() {
		if (mItems != null && !mItems.isEmpty()) {
			mItems.removeAllElements();
		}
	}

}
