/*
 * Searches yxbao.com through a site search page for a filtered keyword and scrapes five fields per
 * hit. The constructor rewrites fixed HTML fragments into @title, @href, @img, @des and @time
 * markers for the regex to anchor on, and sets ignore words and valid game names. load remembers
 * whether the last page offered a next-page link and returns nothing once it did not.
 * getHtmlFormated cuts the article using fallback end markers and appends an embedded video player
 * when the page names one.
 */
package com.velvono.abs.news;

import com.velvono.abs.AbsPerson;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;

import java.net.URLEncoder;
import java.util.Vector;

public class NewsYXBaoMgr extends NewsMgr {
	public NewsYXBaoMgr(String [] gamenameValids, String keyToSearch) {
		mEncoding = "utf-8";
		String searchTerm = AbsPerson.FormatFilter(keyToSearch);
		// Only hrefs to numbered /mj/ article pages match, so other search hits are dropped.
		String regex = "@title([^\"]+)\"[^@]+@href(http://www.yxbao.com/mj/[0-9]+[^\"]+)\"[^@]+" +
				"@img([^\"]+)[^@]+@des([^\"]+)\"[^@]+@time([^\"]+)\"";
		String searchUrl = "http://so.yxbao.com/cse/search?q=$key&p=$page&s=11225528727940579403&nsid=5&entry=1";
        String[] keys = new String[]{"name", "url", "icon", "des", "time"};
        // The filtered term is URL-encoded into $key, and $page is left in place.
        initParse(regex, searchUrl.replace("$key", URLEncoder.encode(searchTerm)), keys);
		mUrlValid = "http://www.yxbao.com/";
		mIgnoreList = "活动;直播;视频";
		mNameValids = gamenameValids;
		// Search pages count from 0, so the offset of -1 shifts the caller's page 1 to index 0.
		setPageOffset(-1);//index 从0开始
		// Replacements pair by position: the mobile host becomes www, "<img src=\"" becomes
		// "@img", "cpos=\"img\" href=\"" becomes "@href", "</div>" and "</a>" both become a quote
		// that closes a group, and "...html" becomes "@time".
		mNewsParse.setContentReplacement(new String []{"m.yxbao.com", "' target=\"_blank\">", "margin:0px 0;'>", "</div>", "</a>", "cpos=\"img\" href=\"", "<img src=\"", "...html"}, 
				"www.yxbao.com;@title;@des;\";\";@href;@img;@time".split(";"));
	}
	
	/**
	 * Carries over from the previous load call, so results depend on pages being requested in
	 * order.
	 */
	private boolean hasNext = true;

	@Override
	public Vector<NewsInfo> load(int page) {
		// Page 1 always runs and resets the flag, while later pages stop once the previous page
		// had no next link.
		if(page > 1 && !hasNext){
			return new Vector<NewsInfo>();
		}
		Vector<NewsInfo> result = null;
		
		mNewsParse.useHTTP = true;
		result = super.load(page);
		
		//判断是否有下一页查询
		if(mNewsParse.mHtmlToParse != null){
			// The next-page label is matched with its HTML-escaped arrow.
			hasNext = mNewsParse.mHtmlToParse.contains("下一页&gt;");
		}else{
			// No fetched HTML means no further pages.
			hasNext = false;
		}
		return result;
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		String con = NewsParser.httpGetHtml(item.mHtmlDetailUrl, null, "utf-8");
		// 第一区
		String result = getHtmlContent(con, "<div class=\"vbd\">",
				"<div id=\"video", false);
		// The vbd block is ended first at the video div, then at a fixed text marker, then at the
		// first table.
		if (!Utils.exist(result)) {
			result = getHtmlContent(con, "<div class=\"vbd\">", "以上", false);
		}
		if (!Utils.exist(result)) {
			result = getHtmlContent(con, "<div class=\"vbd\">", "<table", false);
		}
		// 无内容查询
		if (!Utils.exist(result)) {
			// Without a vbd block the whole page is shown; otherwise the fragment is wrapped by
			// bodyWrap.
			result = con;
		} else {
			result = bodyWrap(result);
		}
		// The video markup follows the formatted text even when the whole page is used.
		return formatDisplayText(result) + getVideo(con);
	}
	/**
	 * 获取视频
	 * @param con
	 * @return
	 */
	public String getVideo(String con){
		// Both players share this iframe, with [src] filled first and [vid] filled later.
		String baseIFrame = "<iframe style=\"width: 100%;\"height=325\" allowfullscreen frameborder=\"0\" src=\"[src]\" />";
		String youkubase = baseIFrame.replace("[src]", "http://player.youku.com/embed/[vid]");
		// The id is the first quoted argument after loadPlayer(2,; the loadPlayer(1, player is
		// tried only when that finds nothing.
		String youku = getVideoIframe(con, "loadPlayer(2,\"", "\"", youkubase);
		if(!Utils.exist(youku)){
			String txBase = baseIFrame.replace("[src]", "http://v.qq.com/iframe/player.html?vid=[vid]&tiny=0&auto=0");
			String tx = getVideoIframe(con, "loadPlayer(1,\"", "\"", txBase);
			tx = Utils.exist(tx) ? tx : "";
			return tx;
		}
		youku = Utils.exist(youku) ? youku : "";
		return youku;
	}
	
	private String getVideoIframe(String con, String bg, String ed, String base){
		String vid = Utils.getSubString(con, bg, ed, false);
		// A missing id gives "", so the concatenation in getHtmlFormated never receives null from
		// here.
		return Utils.exist(vid)?base.replace("[vid]", vid):"";
	}

	@Override
	public void formatNewsInfo(NewsInfo result) {
		// Names and descriptions lose the site suffixes, then HTML and blanks.
		result.mName = RegexParser.removeHtmlAndBlank(formatDisplayText(result.mName));
		result.mDes = RegexParser.removeHtmlAndBlank(formatDisplayText(result.mDes));
	}
	
    @Override
    protected String formatDisplayText(String in) {
        // Two suffix forms, one with a leading underscore and one without, are passed as the
        // strings to strip.
        String split = "_游戏堡;游戏堡";
        return formatDisplayText(in, split.split(";"));
    }


}
