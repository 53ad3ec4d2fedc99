package com.velvono.video.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.abs.AbsAdapter;
import com.velvono.common.mmadview.CP_Banner_GDT;
import com.velvono.common.ui.NewsGridView;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.video.R;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged grid of one request to the video service: a user's videos, a playlist, or a search for
 * words. Each cell shows the thumbnail, title and duration; a tap opens the video's page.
 */
public class VideoGridView extends NewsGridView {

	/**
	 * Every request URL starts here; getUrl adds the path and parameters.
	 */
	private static final String API = "http://openapi.youku.com/v2/";

	private static final String TYPE_SEARCH = "get_search_video";

	private static final String TYPE_PLAYLIST = "get_playlist_video";

	/**
	 * Videos asked for per page; a shorter page is the last one.
	 */
	private static final int COUNT = 20;

	private Activity mAct;

	private int mLoadingId;

	private String mType, mKey, mUser, mSort;

	/**
	 * The last page known to exist. It stays MAX_VALUE until a short page or the total shows the
	 * end; pages after it return empty without a request.
	 */
	private int mLastPage = Integer.MAX_VALUE;

	private boolean mNoAD = false;

	private AbsAdapter mVideoAdapter;

	public VideoGridView(Context context) {
		super(context);
	}

	public VideoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(int loadingId, Activity act, String type, String key, String user) {
		initView(loadingId, act, type, key, user, null);
	}

	/**
	 * Sets the request: its type, the playlist id or search words (key), the user and the sort.
	 */
	public void initView(int loadingId, Activity act, String type, String key, String user,
			String sort) {
		mLoadingId = loadingId;
		mAct = act;
		mType = type;
		mKey = key;
		mUser = user;
		mSort = sort;
	}

	/**
	 * Loads the request from its first page. The list is set up on the first load, after the
	 * callers' setNOAD, which has to come before the list takes in ads.
	 */
	public void reload() {
		// The list and adapter are built once; later reloads reuse them.
		if (mVideoAdapter == null) {
			initList(mLoadingId, mAct, null);
			mVideoAdapter = new VideoAdapter(mAct);
			initAdapter(mVideoAdapter);
		}
		// Reset so that a new key can page past where the old request ended.
		mLastPage = Integer.MAX_VALUE;
		reload(new NewsParser(mType));
	}

	/**
	 * Reloads the same request for another key (playlist id or search words).
	 */
	@Override
	public void reload(String key) {
		mKey = key;
		reload();
	}

	/**
	 * Hides the search box in the container that holds this grid, or shows it.
	 */
	public void showSearch(int containId, boolean show) {
		// If the container is not found, nothing changes.
		View contain = mAct.findViewById(containId);
		if (contain != null)
			Utils.setGone(contain.findViewById(R.id.contain_search), !show);
	}

	/**
	 * No ad among the videos, and their pages open without ads.
	 */
	public void setNOAD() {
		setNoContentAD();
		mNoAD = true;
	}

	/**
	 * A search sends its words as keyword, a playlist its id (the key), any other type the user;
	 * lists are sorted by the channel's sort.
	 */
	private String getUrl(int page) throws Exception {
		StringBuilder url = new StringBuilder(API);
		// Example, search for "red car", page 2:
		// searches/video/by_keyword.json?keyword=red+car&client_id=…&page=2&count=20.
		if (TYPE_SEARCH.equals(mType))
			url.append("searches/video/by_keyword.json?keyword=").append(param(mKey));
		else if (TYPE_PLAYLIST.equals(mType))
			url.append("playlists/videos.json?playlist_id=").append(param(mKey));
		else
			url.append("videos/by_user.json?user_id=").append(param(mUser));
		// Searches send no orderby.
		if (!TYPE_SEARCH.equals(mType) && Utils.exist(mSort))
			url.append("&orderby=").append(param(mSort));
		if (Utils.exist(VideoUMConfigure.sClient))
			url.append("&client_id=").append(param(VideoUMConfigure.sClient));
		return url.append("&page=").append(page).append("&count=").append(COUNT).toString();
	}

	private static String param(String value) throws Exception {
		// A null value is sent as an empty parameter; UTF-8 form encoding turns a space into "+".
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	/**
	 * The service answers one JSON object: the total and the page's videos, each with id, title,
	 * thumbnail, duration in seconds and link (the video's page).
	 */
	@Override
	protected Vector<NewsInfo> load(int page) {
		Vector<NewsInfo> result = new Vector<NewsInfo>();
		// No request is made past the last page.
		if (page > mLastPage)
			return result;
		int total = 0;
		try {
			JSONObject answer = new JSONObject(NewsParser.httpGetHtml(getUrl(page), null, "utf-8", true));
			// A missing total counts as 0, so the end then rests on page * COUNT >= 0.
			total = answer.optInt("total");
			JSONArray videos = answer.getJSONArray("videos");
			for (int i = 0; i < videos.length(); i++) {
				JSONObject jobj = videos.getJSONObject(i);
				NewsInfo info = new NewsInfo();
				// A video without an id throws; the page keeps the videos read before it.
				info.mKey = jobj.getString("id");
				info.mName = jobj.optString("title");
				info.mIcon = jobj.optString("thumbnail");
				int seconds = jobj.optInt("duration");
				// 125 seconds gives "2:05" and 3725 gives "62:05"; minutes are not folded into
				// hours.
				info.mTime = String.format("%d:%02d", seconds / 60, seconds % 60);
				info.mHtmlDetailUrl = jobj.optString("link");
				result.add(info);
			}
		} catch (Exception e) {
			// no answer, or not the service's form: no videos
		}
		// With total 45, page 3 gives 60 >= 45, so it is the last. A failed request returns 0
		// videos and also ends the paging.
		if (result.size() < COUNT || page * COUNT >= total)
			mLastPage = page;
		return result;
	}

	@Override
	public void onClickItemSpeicial(NewsInfo info) {
		// After setNOAD, pages open through the no-ad variant.
		if (mNoAD)
			WebViewActivity.startActivityNoADNromal(mActivity, info.mHtmlDetailUrl, true);
		else
			WebViewActivity.startActivityNromal(mActivity, info.mHtmlDetailUrl, true);
	}

	private static class VideoAdapter extends AbsAdapter {

		public VideoAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UMCommentListActivity.Hold hold;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.video_item, parent, false);
				hold = new UMCommentListActivity.Hold(convertView);
				convertView.setTag(hold);
			} else {
				hold = (UMCommentListActivity.Hold) convertView.getTag();
			}
			NewsInfo info = (NewsInfo) getItem(position);
			Utils.setText(hold.nick, info.mName);
			Utils.setText(hold.duration, info.mTime);
			loadPreview(hold.aquery, info.mIcon);
			// Native entries report their exposure each time their cell is bound.
			if (info.isType("type_native"))
				CP_Banner_GDT.onExposured(info.mObject, convertView);
			return convertView;
		}
	}
}
