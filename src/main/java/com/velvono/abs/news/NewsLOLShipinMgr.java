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
		String html = getHtml(item, mEncoding, "<title>", "<div class=\"bdsharebuttonbox\" ", false);
		return html;
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}
}
