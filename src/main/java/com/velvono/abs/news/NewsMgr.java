/*
 * Provides the shared base for news sources. Subclasses fill URLMAP and call initParse in their
 * constructors, and later methods rely on mNewsParse. load fetches one page, wraps each JSON entry
 * as a NewsInfoViewDetail tagged with the concrete class name, filters it through ignore, and lets
 * the subclass fix its URL. getHtml, getHtmlContent and formatHtml turn a detail page into styled,
 * link-free HTML.
 */
package com.velvono.abs.news;

import android.content.Context;

import com.velvono.base.activity.NewsWebViewActivity;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.WebViewActivity;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NewsMgr {
	
	static public String TYPE_SEARH = "search";

	protected HashMap<String, String> URLMAP = new HashMap<String, String>();
	protected String[] mNameValids;
	public NewsParser mNewsParse;
	protected String mEncoding = "utf-8";
	/**
	 * This value is added to every requested page number before it reaches the parser.
	 */
	protected int mPageOffset = 0;
	/**
	 * A ";"-separated list: any listed word in an entry name excludes the entry.
	 */
	protected String mIgnoreList = "视频;解说";
	protected String mUrlValid = "";

	protected void setPageOffset(int officeSet) {
		mPageOffset = officeSet;
	}

	protected void initParse(String regex, String url, String urlindex, String[] keys) {
		mNewsParse = new NewsParser("", regex, keys, url, urlindex);
	}

	protected void initParse(String regex, String urlindex, String[] keys) {
		initParse(regex, null, urlindex, keys);
	}

	/**
	 * Checks in order: the name against the ignore words, then the detail URL against mUrlValid,
	 * then whether the name holds at least one non-empty mNameValids entry. An empty mUrlValid or
	 * a null mNameValids disables that check.
	 */
	public boolean ignore(NewsInfo info) {
		if (mIgnoreList.length() == 0)
			return false;
		String[] ignores = mIgnoreList.split(";");
		for (String ignore : ignores)
			if (info.mName.contains(ignore))
				return true;
		if (Utils.exist(mUrlValid) && !info.mHtmlDetailUrl.contains(mUrlValid))
			return true;
		if (mNameValids != null) {
			boolean contain = false;
			for (String nv : mNameValids) {
				if (Utils.exist(nv) && info.mName.contains(nv)) {
					contain = true;
					break;
				}
			}
			return !contain;
		}
		return false;
	}

	protected String bodyWrap(String in) {
		// Replaces the one "in" in the template, so bodyWrap("x") gives
		// "<htm><body>x</body></html>".
		return "<htm><body>in</body></html>".replace("in", in);
	}

	/**
	 * An empty fetch returns the "读取内容失败" text. If the markers match nothing, the whole page is
	 * wrapped unformatted, and getHtmlHead's output is always prepended.
	 */
	protected String getHtml(NewsInfo item, String charset,
			String contentStart,
			String contentEnd, boolean include) {
		String url = item.mHtmlDetailUrl;
		MLOG.i(this.getClass().getSimpleName(), "getHtml:" + url);
		String html = NewsParser.httpGetHtml(url, null, charset);
		if (!Utils.exist(html))
			return "读取内容失败";
		String content = getHtmlContent(html, contentStart, contentEnd, include);
		if (!Utils.exist(content))
			content = bodyWrap(html);
		String link = getHtmlHead(html);
		content = link + content;
		return content;
	}

	protected String getScripts(String html) {
		return "";
	}

	protected String getHtmlHead(String html) {
		return "";
	}

	public abstract String getHtmlFormated(NewsInfo item);

	public abstract void formatNewsInfo(NewsInfo info);

	/**
	 * Returns an empty string for an empty page or unmatched markers; otherwise the extracted part
	 * goes through formatHtml.
	 */
	protected String getHtmlContent(String html, String contentStart, String contentEnd, boolean include) {
		String result = "";
		if (!Utils.exist(html)) {
			return result;
		}
		String htmlContent = Utils.getSubString(html, contentStart, contentEnd, include);
		if (Utils.exist(htmlContent)) {
			return formatHtml(htmlContent);
		}
		return result;
	}

	protected String formatHtml(String htmlToFormat) {
		// 去掉点击事件多的链接
		String style = "<style>h1{font-size:18px} body { color:#505050; background:#F4F4F4; line-height:160%}</style>";
		// Turning every "href" into "hnone" disables links, and the image tags gain width limits
		// so they fit the view.
		return (style + htmlToFormat).replace("href", "hnone")
				.replace("<img ", "<img style=\"max-width: 100%;\"height=\"auto\"")
				.replace("<IMG ", "<IMG style=\"max-width: 100%;\"height=\"auto\"");
	}

	/**
	 * A null html shows the "解析错误" toast instead of opening the page.
	 */
	public static void goWebView(Context act, NewsInfo item, String html) {
		if (html == null)
			Utils.ToastShow(act, "解析错误");
		else
			WebViewActivity.startActivityEnableJS(act, html, item.mHtmlDetailUrl, item.mName);
	}

	/**
	 * Relies on mNewsParse being set; ignore sees the raw URL before formatNewsInfo rewrites it.
	 */
	public Vector<NewsInfo> load(int page) {
		JSONArray json = mNewsParse.parse(mPageOffset + page);
		Vector<NewsInfoViewDetail> result = parse(json, this.getClass().getName());
		Vector<NewsInfo> resultFilter = new Vector<NewsInfo>();
		NewsInfoViewDetail info;
		for (int i = 0; i < result.size(); i++) {
			info = result.get(i);
			if (!ignore(info)) {
				formatNewsInfo(info);
				resultFilter.add(info);
			}
		}
		return resultFilter;
	}

	public Vector<NewsInfoViewDetail> parse(JSONArray jarray, String type) {
		Vector<NewsInfoViewDetail> result = new Vector<NewsInfoViewDetail>();
		if (jarray != null && jarray.length() != 0) {
			NewsInfoViewDetail info;
			for (int i = 0; i < jarray.length(); i++) {
				info = new NewsInfoViewDetail(jarray.optJSONObject(i));
				// The class name stored here is what NewsFavourMgr.getNewsMgr later matches to
				// rebuild a renderer.
				info.setType(type);
				info.mNewsMgr = this;
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * Removes every occurrence of each non-empty key; a null key array returns the input
	 * unchanged.
	 */
	public String formatDisplayText(String in, String[] keys) {
		if (keys != null) {
			for (String key : keys) {
				if (Utils.exist(key))
					in = in.replace(key, "");
			}
		}
		return in;
	}

	/**
	 * Subclasses override this one-argument version; the base returns null.
	 */
	protected String formatDisplayText(String in) {
		return null;
	}

	public class NewsInfoViewDetail extends NewsInfo {

		public NewsInfoViewDetail(JSONObject jobj) {
			super(jobj);
			// mKey is the MD5 of the detail URL, so entries with equal URLs share a key; the
			// favourite constructor leaves mKey as NewsInfo sets it.
			mKey = BitmapToolkit.calculateMd5(mHtmlDetailUrl);
		}

		public NewsInfoViewDetail(JSONObject jobj, boolean isFavour) {
			super(jobj);
		}

		@Override
		public void viewDetail(Context act) {
			NewsWebViewActivity.view(act, this);
		}

	}
}
