package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;

import java.net.URLEncoder;

public class News18183Mgr extends NewsMgr {

	public News18183Mgr(String type, String searchkey) {
		mEncoding = "utf-8";
		URLMAP.put("体验资讯", "http://www.18183.com/yxzjol/csf/list_14561_$page.html");
		if (type.equals(TYPE_SEARH)) {
			// The one-argument URLEncoder.encode uses the platform default charset, and the $page
			// placeholder stays in the template.
			String url = "http://www.18183.com/plus/search.php?q=" + URLEncoder.encode(searchkey)
					+ "&PageNo=$page";
			initParse("<h3><a href=\"([^\"]+)\" target=\"_blank\">([^@]+)@[^@]+@([^<]+)<", url, new String[] {
					"url", "name", "time" });
			mNewsParse.setContentReplacement("</h3>;<small>日期：</small>", "@;@");
		} else {
			String url = URLMAP.get(type);
			// The four capture groups map in order to url, name, icon and des, so the key array
			// must follow that group order.
			initParse(
					"<dt>[^<]+<a href=\"(http://www.18183.com/yxzjol/[^\"]+)\" target=\"_blank\" title=\"([^\"]+)\"[^=]+=[^=]+=\"([^\"]+)\"[^@]+@([^<]+)<",
					url, new String[] { "url", "name", "icon", "des" });
			mNewsParse.setContentReplacement("<p class=\"remark\">", "@");
		}
		mUrlValid = "http://www.18183.com";
		mNewsParse.useHTTP = true;
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		String html = getHtml(item, "utf-8", "<section class=\"article\">", "</section>", false);
		html = formatDisplayText(html);
		return html;
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
		// detail pages are read from the mobile site
		info.mHtmlDetailUrl = info.mHtmlDetailUrl.replace("www.18183.com", "m.18183.com");
	}

	/**
	 * Runs after extraction. It first removes each "&gt;&gt;&gt;"…"</p>" piece, then the
	 * "以上"…"</p>" piece and the literal site name; formatDisplayText skips empty keys, so a
	 * missing piece is harmless.
	 */
	@Override
	protected String formatDisplayText(String in) {
		String[] qq = RegexParser.subString(in, "&gt;&gt;&gt;", "</p>", true);
		String s = formatDisplayText(in, qq);
		String yishang = Utils.getSubString(s, "以上", "</p>", true);
		String keys[] = { yishang, "18183王者荣耀" };
		s = formatDisplayText(s, keys);
		return s;
	}

}
