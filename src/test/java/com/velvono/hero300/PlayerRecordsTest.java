/*
 * Drives the main screen's records search end to end under Robolectric, with WebStandIn started
 * before and stopped after each test. Two nicknames the site answers for each start
 * WebViewActivity, and both join the history list. Tapping a history entry leads through
 * GridSelectActivity to a data-site page. An unknown nickname only shows a toast. Start.next waits
 * for each started activity and consumes it, so the steps must run in this order.
 */
package com.velvono.hero300;

import static com.velvono.base.fragment.PublishBuildTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.velvono.common.ui.SearchFeature;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.hero300.data.ZDLMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlayerRecordsTest {

	private WebStandIn mWeb;

	@Before
	public void startWeb() throws Exception {
		// Each test gets a new WebStandIn, and stopWeb runs even when the test fails.
		mWeb = WebStandIn.start();
	}

	@After
	public void stopWeb() throws Exception {
		mWeb.stop();
	}

	@Test
	public void aNicknameFoundOpensItsPageAndJoinsTheHistoryOneNotFoundLeavesIt() throws Exception {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		tap(main.findViewById(R.id.contain_right_btns), "战绩");
		SearchFeature nickname = (SearchFeature) main.findViewById(R.id.edit_nickname);
		ListView history = (ListView) main.findViewById(R.id.list_user);

		// 战报: the records site knows the players; the latest one found heads the history
		nickname.editTxt.setText("剑心");
		main.findViewById(R.id.btn_search_user).performClick();
		// This consumes the first search's started activity, so the next Start.next returns the
		// second search's intent.
		Start.next(main);
		nickname.editTxt.setText("凉风有信");
		main.findViewById(R.id.btn_search_user).performClick();
		assertEquals(WebViewActivity.class.getName(), Start.next(main).getComponent().getClassName());
		assertEquals("http://300report.jumpw.com/list.html?name=%E5%87%89%E9%A3%8E%E6%9C%89%E4%BF%A1",
				WebViewActivity.sWebViewParam.mUrl);
		assertEquals(2, history.getCount());
		assertEquals("凉风有信", ((ZDLMgr.UserInfo) history.getItemAtPosition(0)).name);

		// the history entry's 战斗力 looks the player up on the data site
		shadowOf(history).performItemClick(0);
		// The item click's intent builds a GridSelectActivity, and index 1 of its grid is the
		// entry expected to open the data-site URL checked below.
		Activity menu = Robolectric.buildActivity(GridSelectActivity.class, Start.next(main)).setup().get();
		shadowOf((GridView) menu.findViewById(com.velvono.common.R.id.grid_items)).performItemClick(1);
		assertEquals(WebViewActivity.class.getName(), Start.next(main).getComponent().getClassName());
		assertEquals("http://data.300hero.net/index.php?/api/fc/%E5%87%89%E9%A3%8E%E6%9C%89%E4%BF%A1",
				WebViewActivity.sWebViewParam.mUrl);

		// a nickname the records site does not know
		nickname.editTxt.setText("无名之辈");
		main.findViewById(R.id.btn_search_user).performClick();
		// An unknown name starts nothing, so Start.next would throw. Instead this loop polls the
		// latest toast every 100 ms, idling the main looper, for at most 100 rounds (about 10 s).
		for (int i = 0; i < 100 && !"找不到角色信息".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("找不到角色信息", ShadowToast.getTextOfLatestToast());
		// Null proves the failed search started nothing, because Start.next consumed every earlier
		// start.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(2, history.getCount());
	}
}
