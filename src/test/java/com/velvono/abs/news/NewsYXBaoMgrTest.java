package com.velvono.abs.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.Configure;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsYXBaoMgrTest {
	private Context mCtx;

	@Before
	public void setUp() throws Exception {
		// Both tests query for articles, so WebStandIn is started first.
		WebStandIn.start();
		mCtx = RuntimeEnvironment.getApplication();
	}

	@Test
	public void keepsValidResultsOfTheQueryAndHasNoNextPage() {
		// Built from the game's valid names and the search key for "英雄三".
		NewsYXBaoMgr mgr = new NewsYXBaoMgr(Configure.getGameNameValids(mCtx),
				Configure.getGameSearchKey(mCtx, "英雄三"));
		Vector<NewsInfo> page1 = mgr.load(1);
		// of the two results, the live replay is ignored
		assertEquals(1, page1.size());
		NewsInfo info = page1.get(0);
		assertEquals("300英雄英雄三技能详解", info.mName);
		assertEquals("http://www.yxbao.com/mj/6001.html", info.mHtmlDetailUrl);
		assertEquals("http://www.yxbao.com/uploads/thumb.png", info.mIcon);
		assertEquals("英雄三的技能说明与使用时机。", info.mDes);
		assertEquals("2016-05-16", info.mTime);
		// the answer has no next-page link, so page 2 is not asked for
		assertEquals(0, mgr.load(2).size());

		// links off the article site are not kept either
		NewsInfo elsewhere = new NewsInfo();
		elsewhere.mName = info.mName;
		// The name is the same, but the link is on another host, so ignore goes by the link's site
		// and not by the name.
		elsewhere.mHtmlDetailUrl = "http://other.test/mj/6001.html";
		assertTrue(mgr.ignore(elsewhere));
		assertFalse(mgr.ignore(info));

		// The formatted page keeps the article's description and drops the related-articles part.
		String html = mgr.getHtmlFormated(info);
		assertTrue(html.contains("英雄三的技能说明与使用时机。"));
		assertFalse(html.contains("相关文章"));
	}

	@Test
	public void searchOfTheNewsPaneFindsOtherResults() {
		// as BaseNewsFragment and MainNewsFragment build it for the word 技能
		String name = Configure.getGameName(mCtx) + "技能";
		NewsYXBaoMgr mgr = new NewsYXBaoMgr(Configure.getGameNameValids(mCtx),
				Configure.getGameSearchKey(mCtx, name));
		// The other query finds the same single article.
		News300MgrTest.assertNames(mgr.load(1), "300英雄英雄三技能详解");
	}
}
