/*
 * Renders detail pages only. No list parser is set up, and each page is read as gb2312 and cut
 * from the title tag.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

public class NewsLOLShipinMgr extends NewsMgr {

	private String mUrl;

	public NewsLOLShipinMgr(String url) {
		mUrl = url;
		mEncoding = "gb2312";
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, mEncoding, "<title>", "<div class=\"bdsharebuttonbox\" ", false);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}
}
