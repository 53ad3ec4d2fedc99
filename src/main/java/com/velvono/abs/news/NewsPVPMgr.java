/*
 * Configures a news source that lists guide articles and notices from pvp.qq.com pages. The
 * constructor picks a list URL by type from URLMAP, puts the hero key into it when one is given,
 * and hands a regex plus matching field keys to initParse. The content replacements turn fixed
 * HTML fragments into the @ separators that the regex steps across. formatNewsInfo makes each
 * parsed item's URL absolute, and getHtmlFormated later cuts the article body out of the GBK page.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.Utils;

/**
 * pvp.qq.com
 */
public class NewsPVPMgr extends NewsMgr {

	public NewsPVPMgr(String type, String herokey) {
		URLMAP.put("热门攻略",
				"http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/m13450/list_$page.shtml");
		URLMAP.put("英雄攻略",
				"http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15641/m13455/list_$page.shtml");
		URLMAP.put("冒险攻略",
				"http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15642/m13450/list_$page.shtml");
		URLMAP.put("新手攻略",
				"http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15643/m13450/list_$page.shtml");
		URLMAP.put("官方公告", "http://pvp.qq.com/ingame/all/notice.shtml");
		URLMAP.put("英雄", "http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15641/$key/m13273/list_1.shtml");
		mEncoding = "GBK";
		String url = URLMAP.get(type);
		// Only the hero entry holds a $key placeholder, so the other URLs pass through unchanged.
		if(Utils.exist(herokey)){
			url = url.replace("$key", herokey);
		}
		String regex = "href=\"(/webplat[^\"]+)\"[^@]+@([^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)</span>";
        String [] keys = new String[]{"url", "icon", "name", "time"};
        // Notice list items carry no icon, so a three-group regex is used and the keys array
        // shrinks to match the group order.
        if(type.equals("官方公告")){
        	regex = "href=\"(/webplat[^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)</span>";
        	keys = new String[]{"url", "name", "time"};
        }
		initParse(regex, url, keys);
		// Splitting gives three HTML fragments and three "@" strings, paired by position, so each
		// fragment becomes an @ anchor the regex expects.
		mNewsParse.setContentReplacement("<img src=\"@word-wrap title-text-color\">@<span>".split("@"), "@;@;@".split(";"));
		mNewsParse.setCharSet(mEncoding);
		mUrlValid = "webplat/info";
		
	}

	@Override
	public String getHtmlFormated(NewsInfo item){
        return getHtml(item, mEncoding, "<div class=\"gl-main-wrap\">", "<div class=\"shareFoot\">", false);
	}
	@Override
	public void formatNewsInfo(NewsInfo result){
        if (!result.mHtmlDetailUrl.contains("http")) {
        	result.mHtmlDetailUrl = "http://pvp.qq.com"+result.mHtmlDetailUrl;
        }
	}

}
