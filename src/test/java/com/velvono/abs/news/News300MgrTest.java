/*
 * Checks how the news managers turn listing pages into NewsInfo entries, and how they cut the
 * article html out of its page. News300Mgr is covered for its named tabs and for the hero tab
 * keyed as 英雄;id; the 18183, PVP and Smite managers are covered too. Each test builds a manager
 * from its filter string and calls load with page numbers starting at 1, and an empty Vector marks
 * the end of paging. assertNames compares entries by name and order, and other tests in the
 * package reuse it.
 */
package com.velvono.abs.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvono.common.ui.NewsInfo;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class News300MgrTest {

	@Before
	public void setUp() throws Exception {
		// Started before every test, as each test loads pages through the managers.
		WebStandIn.start();
	}

	@Test
	public void newsTabPagesUntilAnEmptyPageAndDropsIgnoredTitles() {
		// The constructor's string picks the tab whose listing pages load() reads.
		News300Mgr mgr = new News300Mgr("最新资讯");
		Vector<NewsInfo> page1 = mgr.load(1);
		// the video entry of the page is in the ignore list
		assertNames(page1, "新版本更新说明", "排位赛季结算规则", "新地图试玩开放");
		// site-relative links are made absolute
		assertEquals("http://300.jumpw.com/news/4001.html", page1.get(0).mHtmlDetailUrl);
		assertEquals("2016-05-20", page1.get(0).mTime);
		assertNames(mgr.load(2), "开发组答玩家问", "客户端下载说明");
		// Page 3 comes back empty, which is how a caller knows paging has ended.
		assertEquals(0, mgr.load(3).size());
	}

	@Test
	public void guideTabReadsDescriptionAndTime() {
		News300Mgr mgr = new News300Mgr("新手攻略");
		Vector<NewsInfo> page1 = mgr.load(1);
		assertNames(page1, "基础操作说明", "装备购买入门");
		assertEquals("http://300.tgbus.com/xinshou/201605/5102.shtml", page1.get(0).mHtmlDetailUrl);
		assertEquals("移动、攻击与施放技能。", page1.get(0).mDes);
		assertEquals("2016-05-15", page1.get(0).mTime);
		assertNames(mgr.load(2), "常见名词解释");
	}

	@Test
	public void everyFilterOfTheNewsPaneHasArticlesCutFromTheirPages() {
		// The seven filters are split from one ';'-joined string; each must give two non-empty
		// pages and a formatted article.
		String[] filters = "最新资讯;最新公告;最新活动;最新攻略;综合攻略;新手攻略;英雄攻略".split(";");
		for (String filter : filters) {
			News300Mgr mgr = new News300Mgr(filter);
			Vector<NewsInfo> page1 = mgr.load(1);
			assertTrue(filter, page1.size() > 0);
			assertTrue(filter, mgr.load(2).size() > 0);
			NewsInfo first = page1.get(0);
			// Each entry carries the manager that built it, so the article is formatted through
			// first.mNewsMgr.
			String html = first.mNewsMgr.getHtmlFormated(first);
			assertTrue(filter, html.contains("<h1>" + first.mName + "</h1>"));
			// the page around the article is left out
			assertFalse(filter, html.contains("<title>"));
		}
		// The first 最新资讯 entry is read again to check which parts of the body are kept and that an
		// image src comes out as a full http link.
		NewsInfo news = new News300Mgr("最新资讯").load(1).get(0);
		String html = news.mNewsMgr.getHtmlFormated(news);
		assertTrue(html.contains("本次更新调整了部分英雄的数值"));
		assertFalse(html.contains("本页内容仅供参考"));
		assertTrue(html.contains("src=\"http://300.jumpw.com/upload/banner.png\""));
	}

	@Test
	public void heroPageHasOnePageOfItsArticles() {
		// A hero tab is named 英雄 and the hero key, joined by a semicolon; its article list has a
		// single page.
		News300Mgr mgr = new News300Mgr("英雄;102");
		Vector<NewsInfo> page1 = mgr.load(1);
		assertNames(page1, "英雄二 团战思路", "英雄二 对线细节");
		assertEquals("http://data.300hero.net/news/h1021.html", page1.get(0).mHtmlDetailUrl);
		assertEquals("2016-05-10", page1.get(0).mTime);
		assertEquals(0, mgr.load(2).size());
		// a hero without a page gives nothing
		assertEquals(0, new News300Mgr("英雄;105").load(1).size());
	}

	@Test
	public void otherSitesListTheirArticlesAndASmiteFavouriteIsReadAgain() {
		// a search of the strategy list
		Vector<NewsInfo> found = new News18183Mgr(NewsMgr.TYPE_SEARH, "300英雄 出装").load(1);
		assertNames(found, "300英雄 出装思路详解");
		assertEquals("http://m.18183.com/yxzjol/201605/7001.html", found.get(0).mHtmlDetailUrl);
		assertEquals("2016-05-18", found.get(0).mTime);

		Vector<NewsInfo> pvp = new NewsPVPMgr("热门攻略", null).load(1);
		assertNames(pvp, "打野路线入门", "对线补刀技巧");
		assertEquals("http://pvp.qq.com/images/gl1.jpg", pvp.get(0).mIcon);
		assertEquals("2016-05-20", pvp.get(0).mTime);

		// a favourite is read again by a manager built with an empty name
		NewsInfo fav = new NewsInfo();
		fav.mHtmlDetailUrl = "http://www.smite.cn/news/1001.html";
		// The favourite carries only its link, yet a manager built with an empty name reads the
		// article from it.
		assertTrue(new NewsSmiteCNMgr("").getHtmlFormated(fav).contains("新版本加入了两位神祇。"));
	}

	/**
	 * Appends a ';' after every name on both sides and compares the two strings, so both order and
	 * count matter; entries A and B give "A;B;", and an empty Vector against no names gives "" on
	 * both sides.
	 */
	static void assertNames(Vector<NewsInfo> infos, String... names) {
		String found = "";
		for (NewsInfo info : infos) {
			found += info.mName + ";";
		}
		String expected = "";
		for (String name : names) {
			expected += name + ";";
		}
		assertEquals(expected, found);
	}
}
