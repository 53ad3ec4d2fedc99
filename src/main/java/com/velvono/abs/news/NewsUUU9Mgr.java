/*
 * Configures a list source from a URLMAP of three entries: one lol.uuu9.com list page and two
 * paged pvp.qq.com lists. Parsing, the @ marker replacements and the host prefix for relative
 * links follow the same steps as NewsPVPMgr. The detail body is taken from the content-wrap block.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.Utils;

/**
 * lol.uuu9.com
 */
public class NewsUUU9Mgr extends NewsMgr {
	public NewsUUU9Mgr(String type, String herokey) {
		URLMAP.put("最新攻略", "http://lol.uuu9.com/List_5152.shtml");
		URLMAP.put("综合攻略", "http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15642/m13450/list_$page.shtml");
		URLMAP.put("英雄攻略", "http://pvp.qq.com/webplat/info/news_version3/15592/15623/15638/15640/15643/m13450/list_$page.shtml");

		mEncoding = "GBK";
		String url = URLMAP.get(type);
		// None of the three URLs contains $key, so a hero key changes nothing here.
		if(Utils.exist(herokey)){
			url = url.replace("$key", herokey);
		}
		String regex = "href=\"(/webplat[^\"]+)\"[^@]+@([^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)</span>";
        String [] keys = new String[]{"url", "icon", "name", "time"};
        // Notice items carry no icon, so three groups and three keys are used.
        if(type.equals("官方公告")){
        	regex = "href=\"(/webplat[^\"]+)\"[^@]+@([^<]+)<[^@]+@([^<]+)</span>";
        	keys = new String[]{"url", "name", "time"};
        }
		initParse(regex, url, keys);
		mNewsParse.setContentReplacement("<img src=\"@word-wrap title-text-color\">@;<span>".split("@"), "@;@;@".split(";"));
		mNewsParse.setCharSet(mEncoding);
		mUrlValid = "webplat/info";
	}

	@Override
	public String getHtmlFormated(NewsInfo item){
        return getHtml(item, mEncoding, "<div class=\"content-wrap\" >", "<div class=\"shareFoot\">", false);
	}
	@Override
	public void formatNewsInfo(NewsInfo result){
        // Adds the pvp.qq.com host in front of captured relative paths.
        if (!result.mHtmlDetailUrl.contains("http")) {
        	result.mHtmlDetailUrl = "http://pvp.qq.com"+result.mHtmlDetailUrl;
        }
	}
}
