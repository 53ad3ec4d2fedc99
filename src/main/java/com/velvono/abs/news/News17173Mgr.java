/*
 * Builds a list parser for pvp.qq.com or 17173 listing pages chosen by type, read as GBK, and
 * keeps only entries whose detail URL contains "webplat/info". A detail page is cut between the
 * content-wrap and shareFoot markers, and relative detail URLs are prefixed with pvp.qq.com.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.Utils;

public class News17173Mgr extends NewsMgr {

	public News17173Mgr(String type, String herokey) {
		URLMAP.put("英雄攻略", "http://lol.17173.com/list/edu/index_1.shtml");
		URLMAP.put("图文娱乐",
				"http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15642/m13450/list_$page.shtml");
		// This second put under the same key replaces the 17173 address, so "英雄攻略" resolves to the
		// pvp.qq.com list.
		URLMAP.put("英雄攻略",
				"http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15643/m13450/list_$page.shtml");
		mEncoding = "GBK";
		String url = URLMAP.get(type);
		if (Utils.exist(herokey))
			url = url.replace("$key", herokey);
		String regex = "href=\"(/webplat[^\"]+)\"[^@]+@([^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)</span>";
		String[] keys = { "url", "icon", "name", "time" };
		// "官方公告" uses a regex without the icon group, so the key list drops to three names to stay
		// aligned with the three capture groups.
		if (type.equals("官方公告")) {
			keys = new String[] { "url", "name", "time" };
			regex = "href=\"(/webplat[^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)</span>";
		}
		initParse(regex, url, keys);
		// Splitting on "@" gives three source strings, and splitting on ";" gives three "@"
		// strings; the regex's [^@]+@ segments need these "@" characters in the page text.
		mNewsParse.setContentReplacement(
				"<img src=\"@word-wrap title-text-color\">@;<span>".split("@"), "@;@;@".split(";"));
		mNewsParse.setCharSet(mEncoding);
		mUrlValid = "webplat/info";
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, mEncoding, "<div class=\"content-wrap\" >", "<div class=\"shareFoot\">",
				false);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
		if (!info.mHtmlDetailUrl.contains("http"))
			info.mHtmlDetailUrl = "http://pvp.qq.com" + info.mHtmlDetailUrl;
	}

}
