/*
 * Fetches a paged AJAX article list for a game and type substituted into the URL template, and
 * keeps only m.gao7.com links. A detail page is cut from the article tag to a fixed footer link.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

import java.util.Vector;

public class NewsGao7Mgr extends NewsMgr {

	public NewsGao7Mgr(String game, String type) {
		mEncoding = "utf-8";
		String url = "http://m.gao7.com/zq/[game]/Zone/ajax/ArticleListPage?page=$page&type=[type]";
		url = url.replace("[game]", game);
		url = url.replace("[type]", type);
		initParse(
				"<a href=\"([^\"]+)\"[^=]+=[^=]+=\"([^\"]+)\" alt=\"([^\"]+)\"[^=]+=[^=]+=[^=]+=[^=]+=\"meta-time\">([^<]+)<",
				url, new String[] { "url", "icon", "name", "time" });
		mUrlValid = "http://m.gao7.com";
	}

	@Override
	public Vector<NewsInfo> load(int page) {
		// The source counts pages from zero, so the requested page 1 becomes parser page 0 plus
		// mPageOffset.
		return super.load(page - 1);
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, "utf-8",
				"<article class=\"gao7-article\" id=\"j_article\" spm-data=\"211\">",
				"<a href=\"http://www.gao7.com/wzlm\" target=\"_blank\" title=\"\" style=\"text-indent: 2em;\">",
				false);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}

}
