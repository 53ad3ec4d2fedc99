/*
 * Configures a single-page pvp.qq.com notice list with one fixed URL, a three-group regex for
 * link, title and date, and GBK decoding. Detail pages are cut between the news block and its
 * button, and relative links get the pvp.qq.com host.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

public class NewsPVPPCMgr extends NewsMgr  {
	public NewsPVPPCMgr(String type,String herokey) {
		mEncoding = "GBK";
		String regex = "<a href=\"([^\"]+)\" class=\"notice-nr\">([^<]+)</a><span class=\"date fr\">([^<]+)<";
        String [] keys = new String[]{"url", "name", "time"};
		initParse(regex, "http://pvp.qq.com/cp/a20151012wzlm/index.htm", keys);
		// Because the split is on "@", the third fragment here is ";<span>"; all three are still
		// paired with "@" markers.
		mNewsParse.setContentReplacement("<img src=\"@word-wrap title-text-color\">@;<span>".split("@"), "@;@;@".split(";"));
		mNewsParse.setCharSet(mEncoding);
		mUrlValid = "webplat/info";
	}
	
	
	@Override
	public String getHtmlFormated(NewsInfo item){
        return getHtml(item, mEncoding, "<div class=\"news\">", "<a class=\"news-btn\"", false);
	}
	@Override
	public void formatNewsInfo(NewsInfo result){
        if (!result.mHtmlDetailUrl.contains("http")) {
        	result.mHtmlDetailUrl = "http://pvp.qq.com"+result.mHtmlDetailUrl;
        }
	}
}
