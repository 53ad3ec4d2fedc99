/*
 * Configures one of three list parsers from a single key: a hero data page, a tgbus guide list, or
 * a jumpw news list. Detail pages are fetched as UTF-8 and cut with the first marker pair that
 * yields content, falling back to the whole page. handleUrl cleans detail URLs and also works as a
 * static helper.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;

import java.net.URLEncoder;

public class News300Mgr extends NewsMgr {

	public News300Mgr(String key) {
		// With an empty key nothing is configured and mNewsParse stays null, so such an instance,
		// as NewsFavourMgr builds it, only supports getHtmlFormated and formatNewsInfo.
		if (!Utils.exist(key))
			return;
		URLMAP.put("最新资讯", "http://300.jumpw.com/item/40_$page.html");
		URLMAP.put("最新公告", "http://300.jumpw.com/item/41_$page.html");
		URLMAP.put("最新活动", "http://300.jumpw.com/item/39_$page.html");
		URLMAP.put("最新攻略", "http://300.tgbus.com/zonghe/list_1592_$page.shtml");
		URLMAP.put("综合攻略", "http://300.tgbus.com/zonghe/list_1592_$page.shtml");
		URLMAP.put("新手攻略", "http://300.tgbus.com/xinshou/list_1591_$page.shtml");
		URLMAP.put("英雄攻略", "http://300.tgbus.com/hero/list_1593_$page.shtml");
		String urlIndex = URLMAP.get(key);
		// The "英雄;" test must come before the "攻略" test. "英雄;12" loads .../heroes/12, while "英雄攻略"
		// has no semicolon and falls through to the tgbus branch.
		if (key.contains("英雄;")) {
			String regex = "<div class=\"title\"><a href=\"([^\"]+)\">([^<]+)<[^@]+@([^<]+)<";
			String[] keysNames = { "url", "name", "time" };
			initParse(regex, "http://data.300hero.net/index.php?/web/heroes/" + key.replace("英雄;", ""),
					keysNames);
			// Rewrites root-relative attribute values, such as src="/x, to absolute
			// data.300hero.net addresses.
			mNewsParse.setContentReplacement("<i class=\"fa fa-clock-o\"></i> ;=\"/",
					"@;=\"http://data.300hero.net/");
		} else if (key.contains("攻略")) {
			String regex = "href=\"([^\"]+)\" target=_blank title=\"([^\"]+)\"[^\"]+\"des\">([^<]+)<[^：]+："
					+ "[^：]+：([^<]+)<";
			String[] keysNames = { "url", "name", "des", "time" };
			initParse(regex, urlIndex, keysNames);
		} else {
			String regex = "<a href=\"([^\"]+)\">([^<]+)</a></h1><h2>([^<]+)<";
			// Passes a page-less first address and the $page template: for "最新资讯" these are
			// .../item/40.html and .../item/40_$page.html.
			String url = urlIndex.replace("_$page", "");
			initParse(regex, url, urlIndex, new String[] { "url", "name", "time" });
			mNewsParse.setContentReplacement("=\"/", "=\"http://300.jumpw.com/");
		}
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		// Tries the jumpw, tgbus and article markers in that order. Only the jumpw cut rewrites
		// "/upload" image paths to absolute ones.
		String originHtml = NewsParser.httpGetHtml(item.mHtmlDetailUrl, null, "utf-8");
		String html = Utils.replace(getHtmlContent(originHtml, "<div class=\"contentPage_bg\">",
				"<div class=\"bottom\">", false), "src=\"/upload", "src=\"http://300.jumpw.com/upload");
		if (!Utils.exist(html))
			html = getHtmlContent(originHtml, "div class=\"arc-neir\">",
					"<div class=\"fanye xyy0\" id=\"pager\">", false);
		if (!Utils.exist(html))
			html = getHtmlContent(originHtml, "<div class=\"page-box article\">", "<div id=\"comment\">",
					false);
		if (!Utils.exist(html))
			html = originHtml;
		return html;
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
		info.mHtmlDetailUrl = handleUrl(info.mHtmlDetailUrl);
	}

	/**
	 * An empty or null URL yields a placeholder image address. Otherwise it URL-encodes the "QQ图片"
	 * text and removes all blanks.
	 */
	public static String handleUrl(String inurl) {
		if (inurl == null || inurl.length() == 0) {
			return "http://data.300hero.net/images/skillimg/no.jpg";
		}
		String url = inurl.replace("QQ图片", URLEncoder.encode("QQ图片"));
		url = RegexParser.removeAllBlank(url);
		return url;
	}
}
