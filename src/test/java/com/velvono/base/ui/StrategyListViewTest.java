/*
 * Drives StrategyListView through two reloads, with WebStandIn started, and waits on a plain
 * loading view that the list hides once a load ends. The first reload names a hero that has its
 * own page, giving two entries. The second names a hero with none, so the list shows a single
 * search result for the hero's name instead.
 */
package com.velvono.base.ui;

import static com.velvono.common.ui.NewsGridViewTest.waitLoaded;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.velvono.common.ui.NewsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class StrategyListViewTest {
	private Activity mActivity;
	private View mLoading;
	private StrategyListView mList;

	/**
	 * WebStandIn is started before the list exists, and the loading view is handed to the list so
	 * waitLoaded can poll its visibility.
	 */
	@Before
	public void setUp() throws Exception {
		WebStandIn.start();
		mActivity = Robolectric.setupActivity(Activity.class);
		mLoading = new View(mActivity);
		mList = new StrategyListView(mActivity);
		mList.initNewsView(0, mActivity, null);
		mList.setLoadingView(mLoading);
	}

	@Test
	public void heroTabShowsTheHerosPageOrFallsBackToASearch() throws Exception {
		// as the hero detail's 攻略 tab names a hero: key and name
		mList.reload("@101@name英雄一@");
		// waitLoaded from NewsGridViewTest idles the main looper until the loading view is GONE,
		// and fails after 400 tries.
		waitLoaded(mLoading);
		assertEquals(2, mList.getAdapter().getCount());
		assertEquals("英雄一 出装与加点", ((NewsInfo) mList.getAdapter().getItem(0)).mName);

		// no page for this hero: the search for its name is shown instead
		mList.reload("@104@name英雄四@");
		waitLoaded(mLoading);
		assertEquals(1, mList.getAdapter().getCount());
		NewsInfo found = (NewsInfo) mList.getAdapter().getItem(0);
		assertEquals("300英雄英雄四入门指南", found.mName);
		assertEquals("http://www.yxbao.com/mj/6004.html", found.mHtmlDetailUrl);
	}
}
