/*
 * Tests paging and reloading of the news list and the comment-backed lists, and provides
 * waitLoaded, which other list tests import. Each test builds a list, gives it a loading view,
 * reloads it, and waits for that view to turn GONE before reading the adapter. A page that comes
 * back empty adds nothing, and a new source or key replaces the entries instead of adding to them.
 */
package com.velvono.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvono.abs.news.News300Mgr;
import com.velvono.base.activity.NewsWebViewActivity;
import com.velvono.base.ui.MultiNewsListView;
import com.velvono.common.umeng.UMengSnsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsGridViewTest {
	private Activity mActivity;
	private View mLoading;

	@Before
	public void setUp() throws Exception {
		WebStandIn.start();
		mActivity = Robolectric.setupActivity(Activity.class);
		mLoading = new View(mActivity);
	}

	@Test
	public void loadsPageAfterPageUntilAnEmptyOneAndOpensAnEntry() throws Exception {
		MultiNewsListView list = new MultiNewsListView(mActivity);
		list.initNewsView(0, mActivity, null);
		list.setLoadingView(mLoading);
		// mNewsMgr is set straight on the field, and reload("") then reads that source from its
		// first page.
		list.mNewsMgr = new News300Mgr("最新公告");
		list.reload("");
		waitLoaded(mLoading);
		assertEquals(3, list.getAdapter().getCount());
		// loadMore asks for the next page; here the second page adds one entry, taking the count
		// from 3 to 4.
		list.loadMore();
		waitLoaded(mLoading);
		assertEquals(4, list.getAdapter().getCount());
		// page 3 does not exist: nothing is added
		list.loadMore();
		waitLoaded(mLoading);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("服务器合并公告", ((NewsInfo) list.getAdapter().getItem(3)).mName);

		// a new source starts again from its first page
		list.mNewsMgr = new News300Mgr("最新活动");
		list.reload("");
		waitLoaded(mLoading);
		assertEquals(3, list.getAdapter().getCount());

		// Clicking entry 0 starts NewsWebViewActivity, which the test checks through the
		// activity's next started intent.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(NewsWebViewActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void commentListsReloadedWithAnotherKeyShowThatKeysComments() throws Exception {
		UMengSnsUtil.init(mActivity);
		UMengSnsUtil.instance().postComment("key_a", "json:{\"des\":\"甲\"}", false);
		UMengSnsUtil.instance().postComment("key_b", "json:{\"des\":\"乙\"}", false);
		// The same key switch runs on both comment list kinds: loading key_a and then key_b must
		// leave only key_b's single entry.
		for (NewsGridView list : new NewsGridView[] { new UMCommentsView(mActivity), new UMGridView(mActivity) }) {
			list.initNewsView(0, mActivity, null);
			list.setLoadingView(mLoading);
			list.reload("key_a");
			waitLoaded(mLoading);
			list.reload("key_b");
			waitLoaded(mLoading);
			assertEquals(1, list.getAdapter().getCount());
			assertTrue(((NewsInfo) list.getAdapter().getItem(0)).mDes.contains("乙"));
		}
	}

	/** Runs the main looper until the list's loading view is gone. */
	public static void waitLoaded(View loading) throws InterruptedException {
		// Up to 400 rounds of idling plus a 25 ms sleep, about ten seconds, give background loads
		// time to post back to the main looper before the visibility is checked again.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (loading.getVisibility() == View.GONE) {
				return;
			}
			Thread.sleep(25);
		}
		// Reaching this line means the loading view never went GONE, so the calling test fails
		// instead of reading a half-filled adapter.
		throw new AssertionError("list did not load");
	}
}
