/*
 * Configures a lol.tuwan.com guide list that captures five fields per item, adding a description
 * to the link, icon, title and time. URLMAP holds a single type key. Detail pages are cut between
 * the content box and its end comment, and formatNewsInfo leaves items unchanged.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.Utils;

public class NewsTuwan extends NewsMgr {
	
	public NewsTuwan(String type, String herokey) {
		URLMAP.put("综合攻略","http://lol.tuwan.com/guide_$page/");

		mEncoding = "utf-8";
		String url = URLMAP.get(type);
		if(Utils.exist(herokey)){
			url = url.replace("$key", herokey);
		}
		// Matches only anchors around 208x117 thumbnails, and the alt text supplies the name.
		String regex = "<a href=\"([^\"]+)\" target=\"_blank\"><img width=\"208\" height=\"117\" src=\"([^\"]+)\" alt=\"([^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)<";
        String [] keys = new String[]{"url", "icon", "name", "time", "des"};
		initParse(regex, url, keys);
		// The title and info divs become "@" anchors for the time and description groups.
		mNewsParse.setContentReplacement("<div class=\"title\"><span>;<div class=\"info\">", "@;@");
		mNewsParse.setCharSet(mEncoding);
		mUrlValid = "lol.tuwan";
	}

	@Override
	public String getHtmlFormated(NewsInfo item){
        return getHtml(item, mEncoding, " <div class=\"Content-info-box\">", "<!-- End of Text-content -->", false);
	}
	@Override
	public void formatNewsInfo(NewsInfo result){
	}

}
