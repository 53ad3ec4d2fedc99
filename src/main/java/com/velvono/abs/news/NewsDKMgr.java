/*
 * Parses a paged list of guides whose entries carry icon, link, title, time and description, and
 * keeps only URLs containing "fm". A detail page is read as UTF-8, stripped of the embedded video,
 * the promotion block, every anchor element and "<br/>" tags, and only then cut between the title
 * and page-tools markers.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;

public class NewsDKMgr extends NewsMgr {

	public NewsDKMgr(String type, String herokey) {
		URLMAP.put("精品攻略", "http://www.loldk.com/fm/f/a/adetail-2-$page.html");
		String url = URLMAP.get(type);
		mEncoding = "UTF-8";
		String regex = "<img src=\"([^\"]+)\" width=\"115\"[^@]+@<a href=\"([^\"]+)" +
				"\" target=\"_blank\">([^<]+)</a><span class=\"time fr\">([^<]+)</span>" +
				"</h3>[^>]+>([^<]+)";
		String[] keys = new String[] { "icon", "url", "name", "time", "des" };

		initParse(regex, url, keys);
		mNewsParse.setContentReplacement("<h3>", "@");
		mNewsParse.setCharSet(mEncoding);
		mUrlValid = "fm";
	}

	/**
	 * Adds nothing to the base behavior; getHtmlFormated here does its own fetch and does not use
	 * it.
	 */
	@Override
	protected String getHtml(NewsInfo item, String charset, String contentStart, String contentEnd,
			boolean include) {
		return super.getHtml(item, charset, contentStart, contentEnd, include);
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		String html = NewsParser.httpGetHtml(item.mHtmlDetailUrl, null, mEncoding);
		// An empty fetch returns an empty string rather than the base class's error text.
		if (!Utils.exist(html))
			return "";
		// The removals run on the full page before the cut, because the deleted blocks sit inside
		// the kept region.
		String video = Utils.getSubString(html, "<div class=\"embbed-video-wrapper\"", "</div>", true);
		html = Utils.replace(html, video, "");
		String ad = Utils.getSubString(html, "新功能推荐", "(转载请注明出处)", true);
		html = Utils.replace(html, ad, "");
		// Removes each whole "<a href=\"…</a>" span, link text included, rather than disabling it
		// as formatHtml would.
		String[] deletes = RegexParser.subString(html, "<a href=\"", "</a>", true);
		html = formatDisplayText(html, deletes);
		if (Utils.exist(html))
			html = html.replace("<br/>", "");
		html = getHtmlContent(html, "<h2 class=\"detail-title\">", "<div class=\"page-tools\">", false);
		return html;
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
		if (!info.mHtmlDetailUrl.contains("http"))
			info.mHtmlDetailUrl = "http://www.loldk.com/" + info.mHtmlDetailUrl;
	}

}
