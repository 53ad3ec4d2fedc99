/*
 * Builds a smite.cn source whose list URL and regex depend on the name. The news key uses a
 * four-field pattern that includes icons, the guide key uses a paged strategy list, and any other
 * name runs a site search. getHtmlFormated trims the article between fixed markers and turns
 * root-relative links into absolute ones, while formatNewsInfo makes icon and detail URLs
 * absolute. handleUrl is a standalone helper for image URLs.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;

import java.net.URLEncoder;

public class NewsSmiteCNMgr extends NewsMgr {
    public NewsSmiteCNMgr(String name) {
        // When Utils.exist rejects the name, nothing is configured here, so mNewsParse stays as
        // the base class leaves it.
        if (Utils.exist(name)) {
            mEncoding = "utf-8";
            if (name.equals("新闻")) {
                String mUrl = "http://www.smite.cn/news/p$page.html";
                String regex = "href=\"([^\"]+)\"><h3 id=\"this_news_list\">([^<]+)<[^@]+@([^<]+)<[^@]+@([^\"]+)\"";
                String[] keys = new String[]{"url", "name", "time", "icon"};
                initParse(regex, mUrl, keys);
                mNewsParse.setContentReplacement("<span>;src=\"", "@;@");

            } else {
                String mUrl;
                if (name.equals("攻略")) {
                    mUrl = "http://www.smite.cn/strategy/p$page.html";
                } else {
                    // Any other name becomes a search query; the one-argument URLEncoder.encode
                    // uses the platform default charset.
                    mUrl = "http://www.smite.cn/search-index.html?q=" + URLEncoder.encode(name) + "&m=search&a=index&t=home";
                }
                // Guide and search lists share one regex, in which "[^t]+" skips ahead to the
                // title attribute.
                String regex = "<a href=\"([^\"]+)\"[^t]+title=\"([^\"]+)\"[^@]+@([^<]+)<";
                String[] keys = new String[]{"url", "name", "time"};
                initParse(regex, mUrl, keys);
                // Only the date marker becomes "@", which anchors the time group.
                mNewsParse.setContentReplacement("date\">", "@");
            }
        }
    }


    @Override
    public String getHtmlFormated(NewsInfo item) {
        return getHtml(item, mEncoding, "</a>>><a href=\"", "<div class=\"no_login\">", false).replace("\"/", "\"" + "http://www.smite.cn/");
    }

    @Override
    public void formatNewsInfo(NewsInfo result) {
        // Empty icons stay empty instead of becoming a bare host.
        if (!result.mIcon.contains("http") && Utils.exist(result.mIcon)) {
            result.mIcon = "http://www.smite.cn" + result.mIcon;
        }
        if (!result.mHtmlDetailUrl.contains("http")) {
            result.mHtmlDetailUrl = "http://www.smite.cn" + result.mHtmlDetailUrl;
        }
    }

    public static String handleUrl(String inurl) {
        // Null or empty input returns this placeholder image URL.
        String defaule = "http://data.300hero.net/images/skillimg/no.jpg";
        if (inurl == null || inurl.length() == 0) {
            return defaule;
        }
        // The fixed file-name prefix is percent-encoded, and then all whitespace is stripped.
        return RegexParser.removeAllBlank(inurl.replace("QQ图片", URLEncoder.encode("QQ图片")));
    }
}
