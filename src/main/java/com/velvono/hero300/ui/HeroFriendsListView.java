/*
 * Shows a paged grid of news items taken from six sources, each handled by its own NewsParser.
 * Both constructors build the parser list right after the superclass constructor. reload(String)
 * maps a bottom-tab label to a parser by its position in mNewsFilters. load(int) turns the JSON
 * array from the inherited parse(page) into NewsInfo items with rewritten detail URLs.
 */
package com.velvono.hero300.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvono.abs.news.News300Mgr;
import com.velvono.common.ui.NewsGridView;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;

import java.util.Vector;

import org.json.JSONArray;

public class HeroFriendsListView extends NewsGridView {
    /**
     * Tab labels with a newline between the two characters; position i selects
     * mNewsParsers.get(i), so this array and the parser list must keep the same order.
     */
    public String[] mNewsFilters = new String[] {"新\n闻", "活\n动", "公\n告", "新\n功","综\n功","英\n功"};
    public Vector<NewsParser> mNewsParsers;
    
    public HeroFriendsListView(Context context) {
        super(context);
        initParsers();
    }

    public HeroFriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParsers();
    }
    
    @Override
    public void reload(String bottomKey) {
        // Falls back to the first parser when no label matches, and a label listed twice would
        // resolve to its later index; for example "公\n告" sits at position 2, so the third parser
        // added in initParsers is used.
        int index = 0;
        for (int i = 0; i < mNewsFilters.length; i++) {
            if (mNewsFilters[i].equals(bottomKey)) {
                index = i;
            }
        }
        reload(mNewsParsers.get(index));
    }

    /**
     * Parser names equal the filter labels without the newline, and they are added in label order
     * because reload looks them up by index.
     */
    public void initParsers() {
        mNewsParsers = new Vector<NewsParser>();
        // Three capture groups go with three keys; the second pattern has four groups for its four
        // keys, so adding a key to either list also needs a group in its pattern.
        String pattern = "<a href=\"([^\"]+)\">([^<]+)</a></h1><h2>([^<]+)<";
        String[] keys = new String[] {"url", "name", "time"};
        String patterntgbus=
                "href=\"([^\"]+)\" target=_blank title=\"([^\"]+)\"[^\"]+\"des\">([^<]+)<[^：]+：[^：]+：([^<]+)<";
        String[] keysTgbus = new String[] {"url", "name", "des", "time"};
        // Each parser gets a name, a pattern, its keys, a first-page URL and a URL template that
        // holds $page for later pages.
        mNewsParsers.add(new NewsParser("新闻",pattern, keys, "http://300.jumpw.com/item/40.html",
                "http://300.jumpw.com/item/40_$page.html"));
        mNewsParsers
                .add(new NewsParser("活动",pattern, keys, "http://300.jumpw.com/item/41.html", "http://300.jumpw.com/item/41_$page.html"));
        mNewsParsers
                .add(new NewsParser("公告",pattern, keys, "http://300.jumpw.com/item/39.html", "http://300.jumpw.com/item/39_$page.html"));
        mNewsParsers.add(new NewsParser("新功",patterntgbus,keysTgbus,
                "http://300.tgbus.com/xinshou/list_1591_1.shtml","http://300.tgbus.com/xinshou/list_1591_$page.shtml"));
        mNewsParsers.add(new NewsParser("综功",patterntgbus,keysTgbus, 
                "http://300.tgbus.com/zonghe/list_1592_1.shtml","http://300.tgbus.com/zonghe/list_1592_$page.shtml"));
        mNewsParsers.add(new NewsParser("英功",patterntgbus,keysTgbus, 
                "http://300.tgbus.com/hero/list_1593_1.shtml","http://300.tgbus.com/hero/list_1593_$page.shtml"));
    }

    @Override
    public void onClickItemSpeicial(NewsInfo item) {
    }

    @Override
    protected Vector<NewsInfo> load(int page) {
        Vector<NewsInfo> result = new Vector<NewsInfo>();
        JSONArray jresult = parse(page);
        // A null parse result gives an empty list rather than null.
        if (jresult != null) {
            for (int i = 0; i < jresult.length(); i++) {
                NewsInfo news = new NewsInfo(jresult.optJSONObject(i));
                // Normalizes the detail URL through News300Mgr.handleUrl, then replaces one host
                // prefix with another.
                news.mHtmlDetailUrl = News300Mgr.handleUrl(news.mHtmlDetailUrl).replace("http://data.300hero.net",
                        "http://300.jumpw.com");
                result.add(news);
            }
        }
        return result;
    }
}
