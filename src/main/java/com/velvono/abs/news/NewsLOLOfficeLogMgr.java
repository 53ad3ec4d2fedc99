/*
 * Parses the announcement and patch lists from lol.qq.com, keeping only "webplat/info" links. The
 * detail page is returned raw, with no extraction and no formatHtml.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;

public class NewsLOLOfficeLogMgr extends NewsMgr {

	public NewsLOLOfficeLogMgr(String type, String herokey) {
		URLMAP.put("公告", "http://lol.qq.com/webplat/info/news_version3/152/7964/7965/7968/m6715/list_$page.shtml");
		URLMAP.put("补丁", "http://lol.qq.com/webplat/info/news_version3/152/7964/7965/8039/m6715/list_$page.shtml");

		mEncoding = "gbk";
		String url = URLMAP.get(type);

		String regex = "<a href=\"([^\"]+)\"[^=]+=[^=]+=\"([^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)<";
		String[] keys = new String[] { "url", "icon", "name", "time" };

		initParse(regex, url, keys);
		// Three ";"-separated pairs: the two class markers become "@" anchors for the regex, and
		// "../" becomes an absolute lol.qq.com/weixin/ prefix.
		mNewsParse.setContentReplacement("<h2 class=\"newslist-title\">;<div class=\"newslist-other\">;../",
				"@;@;http://lol.qq.com/weixin/");
		// The list parser reads UTF-8, while detail pages are fetched with mEncoding, which is
		// gbk.
		mNewsParse.setCharSet("utf-8");
		mUrlValid = "webplat/info";
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return NewsParser.httpGetHtml(item.mHtmlDetailUrl, null, mEncoding);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
		if (!info.mHtmlDetailUrl.contains("http"))
			info.mHtmlDetailUrl = "http://lol.qq.com/" + info.mHtmlDetailUrl;
	}

}
