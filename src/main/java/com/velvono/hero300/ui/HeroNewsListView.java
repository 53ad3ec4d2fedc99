/*
 * Shows a paged grid of news items from six sources, each with its own NewsParser, built right
 * after the superclass constructor runs. The tab labels put the three sources that share the
 * second pattern straight after the first entry. reload(String) picks a parser by the position of
 * the tab label in mNewsFilters. load(int) converts the JSON array from the inherited parse(page)
 * into NewsInfo items and rewrites each detail URL.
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

public class HeroNewsListView extends NewsGridView {
    /**
     * Tab labels with a newline between the two characters; in this list the entries that use the
     * four-group pattern are positions 1 to 3.
     */
    public String[] mNewsFilters = new String[] {"新\n闻", "新\n功", "综\n功","英\n功"
    ,"活\n动", "公\n告"};
    public Vector<NewsParser> mNewsParsers;
    
    public HeroNewsListView(Context context) {
        super(context);
        initParsers();
    }

    public HeroNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParsers();
    }
    
    @Override
    public void reload(String bottomKey) {
        // Starts at the first parser if nothing matches, and the last matching position wins; for
        // example "公\n告" is at position 5, so the sixth parser added is used.
        int index = 0;
        for (int i = 0; i < mNewsFilters.length; i++) {
            if (mNewsFilters[i].equals(bottomKey)) {
                index = i;
            }
        }
        reload(mNewsParsers.get(index));
    }

    // parsers are added in the same order as mNewsFilters, since reload() looks them up by index
    public void initParsers() {
        mNewsParsers = new Vector<NewsParser>();
        // The first pattern has three capture groups for three keys, and the second has four for
        // its four keys, so the two lists must grow together.
        String pattern = "<a href=\"([^\"]+)\">([^<]+)</a></h1><h2>([^<]+)<";
        String[] keys = new String[] {"url", "name", "time"};
        String patterntgbus=
                "href=\"([^\"]+)\" target=_blank title=\"([^\"]+)\"[^\"]+\"des\">([^<]+)<[^：]+：[^：]+：([^<]+)<";
        String[] keysTgbus = new String[] {"url", "name", "des", "time"};
        // Arguments are name, pattern, keys, first-page URL and a later-page template containing
        // $page.
        mNewsParsers.add(new NewsParser("新闻",pattern, keys, "http://300.jumpw.com/item/40.html",
                "http://300.jumpw.com/item/40_$page.html"));
        mNewsParsers.add(new NewsParser("新功",patterntgbus,keysTgbus,
                "http://300.tgbus.com/xinshou/list_1591_1.shtml","http://300.tgbus.com/xinshou/list_1591_$page.shtml"));
        mNewsParsers.add(new NewsParser("综功",patterntgbus,keysTgbus, 
                "http://300.tgbus.com/zonghe/list_1592_1.shtml","http://300.tgbus.com/zonghe/list_1592_$page.shtml"));
        mNewsParsers.add(new NewsParser("英功",patterntgbus,keysTgbus, 
                "http://300.tgbus.com/hero/list_1593_1.shtml","http://300.tgbus.com/hero/list_1593_$page.shtml"));
        mNewsParsers
                .add(new NewsParser("活动",pattern, keys, "http://300.jumpw.com/item/41.html", "http://300.jumpw.com/item/41_$page.html"));
        mNewsParsers
                .add(new NewsParser("公告",pattern, keys, "http://300.jumpw.com/item/39.html", "http://300.jumpw.com/item/39_$page.html"));
    }

    @Override
    public void onClickItemSpeicial(NewsInfo item) {
    }

    @Override
    protected Vector<NewsInfo> load(int page) {
        Vector<NewsInfo> result = new Vector<NewsInfo>();
        JSONArray jresult = parse(page);
        // When parsing yields null, an empty vector is returned instead.
        if (jresult != null) {
            for (int i = 0; i < jresult.length(); i++) {
                NewsInfo news = new NewsInfo(jresult.optJSONObject(i));
                // Passes the detail URL through News300Mgr.handleUrl, then swaps one host prefix
                // for another.
                news.mHtmlDetailUrl = News300Mgr.handleUrl(news.mHtmlDetailUrl).replace("http://data.300hero.net",
                        "http://300.jumpw.com");
                result.add(news);
            }
        }
        return result;
    }
}
