package com.velvono.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsFragment;
import com.velvono.abs.AbsPerson;
import com.velvono.common.R;
import com.velvono.common.ui.SearchFeature;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.Utils;

import java.util.Vector;

/**
 * Filterable grid of AbsPerson entries. The side buttons (mLoadFilterKeys) choose what loadData
 * loads; the loaded entries are shown once per group of mGroupFilterKeys that they match, each
 * group under the header getTitle gives; the quick-link row (mQuickLinkKeys) goes to
 * onClickQuickLink; the search box shows the entries whose name, title or key contains the text.
 * News and video panes replace the grid with their own list through findDataList and showDatas.
 */
public abstract class FilterFragment extends AbsFragment {
	/** Side filter buttons; each one loads its key. */
	protected String[] mLoadFilterKeys;
	/** Result groups, in order; "全部" matches every entry. */
	protected String[] mGroupFilterKeys;
	/**
	 * Quick-link labels; empty entries are skipped, and the row is hidden when none remain.
	 */
	protected String[] mQuickLinkKeys;
	/** Hint of the search box; null means no search box. */
	protected String mSearchHint = "输入名字搜索";
	/** Light panel behind the grid. */
	protected boolean mEnableDayMode = false;
	/**
	 * Cells per grid row; it must be above zero, because the row count divides by it.
	 */
	protected int mGridColumCount = 4;

	/**
	 * Kept across view rebuilds, so showDatas() returns to the last choice.
	 */
	private String mSelectedFilter;
	private SearchFeature mSearch;
	/**
	 * Carries load results from the worker thread back to the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** Only the newest load may fill the grid. */
	private int mLoadSeq = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.filter_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are built here, after onCreateView, so findViewById finds them.
		initViews();
	}

	@Override
	protected void initViews() {
		if (mEnableDayMode) {
			findViewById(R.id.contain_scroll).setBackgroundResource(R.color.filter_day_bg);
		}
		initDataList();
		initFilterButtons();
		initQuickLink();
		initSearch();
		// Loads the selected filter; ShowAfterSelectFragment holds this back until its page is
		// shown.
		showDatas();
	}

	/**
	 * Header of one result group: titleKey is the group, filterKey the filter that loaded it. An
	 * empty title shows no header.
	 */
	protected abstract String getTitle(String titleKey, String filterKey);

	/** Entries for one filter; runs off the UI thread. */
	protected Vector<AbsPerson> loadData(String filter) {
		return new Vector<AbsPerson>();
	}

	protected void onClickQuickLink(String quickLinkName) {
	}

	/** The grid of groups is the data list unless a subclass picks another one. */
	protected void initDataList() {
	}

	/**
	 * Shows the list with this id in place of the grid, inflating it on first use.
	 */
	protected View findDataList(int id) {
		View list = findViewById(id);
		ViewGroup contain = (ViewGroup) findViewById(R.id.contain_data);
		// Looks for a ViewStub inflating to this id; if none is found, null is returned but the
		// grid is still hidden.
		for (int i = 0; list == null && i < contain.getChildCount(); i++) {
			View child = contain.getChildAt(i);
			if (child instanceof ViewStub && ((ViewStub) child).getInflatedId() == id) {
				list = ((ViewStub) child).inflate();
			}
		}
		Utils.setGone(findViewById(R.id.contain_scroll), true);
		return list;
	}

	protected View getLoadingView() {
		return findViewById(R.id.view_loading);
	}

	protected void showLoading(boolean show) {
		Utils.setGone(getLoadingView(), !show);
	}

	/** Filter shown first and on showDatas(); without one, the first side button's. */
	public void setSelectedFilter(String filter) {
		mSelectedFilter = filter;
	}

	private String getSelectedFilter() {
		if (Utils.exist(mSelectedFilter)) {
			return mSelectedFilter;
		}
		// With no side buttons this is the empty string, which no button tag matches.
		return mLoadFilterKeys != null && mLoadFilterKeys.length > 0 ? mLoadFilterKeys[0] : "";
	}

	/** Shows the selected filter again; does nothing until the views exist. */
	public void showDatas() {
		if (getView() != null) {
			selectFilter(getSelectedFilter());
		}
	}

	private void selectFilter(String filter) {
		mSelectedFilter = filter;
		markFilterButtons(filter);
		showDatas(filter);
	}

	/** Disables the side button of this filter; with no such button, every one is enabled. */
	private void markFilterButtons(String filter) {
		ViewGroup btns = (ViewGroup) findViewById(R.id.contain_btns);
		for (int i = 0; i < btns.getChildCount(); i++) {
			View btn = btns.getChildAt(i);
			// The filter must not be null; a button is compared by its tag.
			btn.setEnabled(!filter.equals(btn.getTag()));
		}
	}

	/**
	 * Loads the filter in the background and then shows its groups.
	 */
	protected void showDatas(final String filter) {
		// Stored even before the views exist, so showDatas() shows it once they do.
		mSelectedFilter = filter;
		if (getView() == null) {
			return;
		}
		markFilterButtons(filter);
		showLoading(true);
		// Select A, then B: A's result checks seq 1 against mLoadSeq 2 and is dropped.
		final int seq = ++mLoadSeq;
		// mThis is read here on the UI thread for use by the worker.
		final Context ctx = mThis;
		new Thread() {
			public void run() {
				final Vector<AbsPerson> persons;
				// the panes share their data managers, which load on first use
				synchronized (FilterFragment.class) {
					// The lock is the class, so loads from all panes run one after another.
					persons = loadData(filter);
				}
				// Avatars may come from the network, so they are fetched here, once per entry.
				for (AbsPerson p : persons) {
					// Entries that already hold an avatar are skipped; the grid reads only the
					// cache.
					if (p.mAvatar == null) {
						p.getAvatar(ctx);
					}
				}
				mHandler.post(new Runnable() {
					public void run() {
						// A dropped result leaves the loading view to the newer load, which hides
						// it itself.
						if (seq == mLoadSeq && getView() != null) {
							showLoading(false);
							showGroups(filter, persons);
						}
					}
				});
			}
		}.start();
	}

	private void showGroups(String filter, Vector<AbsPerson> persons) {
		ViewGroup contain = (ViewGroup) findViewById(R.id.contain_grid_view);
		// Built again from scratch on every load.
		contain.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mThis);
		// Without groups, one group "全部" holds every entry, under the header getTitle gives it.
		String[] groups = mGroupFilterKeys != null ? mGroupFilterKeys : new String[] { "全部" };
		for (String group : groups) {
			Vector<AbsPerson> members = new Vector<AbsPerson>();
			for (AbsPerson p : persons) {
				// An entry matching several groups appears in each of them.
				if (p.isMatch(group)) {
					members.add(p);
				}
			}
			// An empty group gets neither header nor row.
			if (members.size() == 0) {
				continue;
			}
			String title = getTitle(group, filter);
			if (Utils.exist(title)) {
				TextView head = (TextView) inflater.inflate(R.layout.filter_head, contain, false);
				head.setText(Html.fromHtml(title));
				contain.addView(head);
			}
			LinearLayout row = null;
			// rows of mGridColumCount cells; the last row is padded so cells keep their width
			int cells = (members.size() + mGridColumCount - 1) / mGridColumCount * mGridColumCount;
			for (int i = 0; i < cells; i++) {
				if (i % mGridColumCount == 0) {
					row = new LinearLayout(mThis);
					contain.addView(row);
				}
				View cell = i < members.size() ? getEntryView(inflater, row, members, i)
						: new View(mThis);
				// Width 0 with weight 1 gives every cell, blank or not, an equal share of the row.
				row.addView(cell, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
		}
	}

	private View getEntryView(LayoutInflater inflater, ViewGroup row,
			final Vector<AbsPerson> members, final int index) {
		final AbsPerson p = members.get(index);
		View view = inflater.inflate(R.layout.person_item_small, row, false);
		((TextView) view.findViewById(R.id.txt_name)).setText(p.getShowName());
		((ImageView) view.findViewById(R.id.icon)).setImageBitmap(p.getAvatarCacheOnly(mThis));
		view.setTag(p);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Detail paging stays inside this group, and index is the entry's place in it.
				p.viewDetail(mThis, members, index);
			}
		});
		return view;
	}

	private void initFilterButtons() {
		ViewGroup btns = (ViewGroup) findViewById(R.id.contain_btns);
		// Rebuilt every time initViews runs.
		btns.removeAllViews();
		Utils.setGone(btns, mLoadFilterKeys == null || mLoadFilterKeys.length == 0);
		if (mLoadFilterKeys == null) {
			return;
		}
		for (final String key : mLoadFilterKeys) {
			TextView btn = (TextView) LayoutInflater.from(mThis).inflate(R.layout.item_filter,
					btns, false);
			btn.setText(key);
			// markFilterButtons compares this tag with the filter.
			btn.setTag(key);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectFilter(key);
				}
			});
			btns.addView(btn);
		}
	}

	/** Builds the quick-link row again from mQuickLinkKeys; keys may hold HTML. */
	protected void initQuickLink() {
		ViewGroup links = (ViewGroup) findViewById(R.id.contain_quick_links);
		// A layout without this row is allowed.
		if (links == null) {
			return;
		}
		links.removeAllViews();
		if (mQuickLinkKeys != null) {
			for (final String key : mQuickLinkKeys) {
				if (!Utils.exist(key)) {
					continue;
				}
				TextView link = (TextView) LayoutInflater.from(mThis).inflate(
						R.layout.item_quick_link, links, false);
				link.setText(Html.fromHtml(key));
				link.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onClickQuickLink(key);
					}
				});
				links.addView(link, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		Utils.setGone(links, links.getChildCount() == 0);
	}

	/** The search box shows the entries whose name, title or key contain the text. */
	protected void initSearch() {
		initSearch(null, new RunnableBundle() {
			@Override
			public void run(Bundle data) {
				// The search becomes a filter and loads like a side button; no button matches it,
				// so all are enabled.
				showDatas(AbsPerson.FilterBySearch(data.getString("search")));
			}
		});
	}

	/**
	 * Sets up the search box and hands each search to onSearch, the text under "search".
	 * A null hint takes mSearchHint; with no hint at all there is no search box.
	 */
	protected void initSearch(String hint, final RunnableBundle onSearch) {
		String searchHint = hint != null ? hint : mSearchHint;
		if (searchHint == null) {
			return;
		}
		ViewGroup contain = (ViewGroup) findViewById(R.id.contain_search);
		// a view made again (page left and shown again) gets a box of its own
		if (mSearch == null || mSearch.getParent() != contain) {
			mSearch = new SearchFeature(mThis);
			mSearch.initView(mThis, searchHint, "搜索");
			contain.addView(mSearch);
		}
		// The handler is replaced on every call, so a box kept from before uses the latest
		// onSearch.
		mSearch.setOnClick(new View.OnClickListener() {
			public void onClick(View v) {
				// When check returns false, nothing is searched.
				if (!mSearch.check(mThis)) {
					return;
				}
				mSearch.hideKeyboard();
				Bundle data = new Bundle();
				data.putString("search", mSearch.getContent());
				onSearch.run(data);
			}
		});
	}
}
