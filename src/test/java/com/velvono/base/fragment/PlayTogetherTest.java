/*
 * Runs the 一起玩 community pane inside PersonSelectActivity end to end, using PublishBuildTest's
 * helpers to follow each activity it starts. The profile button leads through the app's sign-in
 * and a nickname setting before the user page opens. The teammate form is then filled and posted,
 * and the post is counted in the pane's feed and in the search that a region choice starts. Each
 * test begins with freshProcess and WebStandIn.start and stops WebStandIn afterwards.
 */
package com.velvono.base.fragment;

import static com.velvono.base.fragment.PublishBuildTest.choose;
import static com.velvono.base.fragment.PublishBuildTest.find;
import static com.velvono.base.fragment.PublishBuildTest.first;
import static com.velvono.base.fragment.PublishBuildTest.idle;
import static com.velvono.base.fragment.PublishBuildTest.next;
import static com.velvono.base.fragment.PublishBuildTest.pick;
import static com.velvono.base.fragment.PublishBuildTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.velvono.common.R;
import com.velvono.common.ui.PublishFriendView;
import com.velvono.common.umeng.UMengLoginActivity;
import com.velvono.common.wallpapers.CustomDialogActivity;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.velvono.hero300.PersonSelectActivity;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FindActivity;
import com.umeng.comm.ui.activities.SearchActivity;
import com.umeng.comm.ui.activities.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.web.WebStandIn;

/**
 * The 一起玩 pane: its tabs and profile button, the teammate form posted to the 开黑 topic and
 * found again by choosing its region.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTogetherTest {
	private WebStandIn mWeb;

	@Before
	public void setUp() throws Exception {
		// The SNS helper's static instance is cleared first, so it is set up for this test's
		// application rather than an earlier one.
		PublishBuildTest.freshProcess();
		mWeb = WebStandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		mWeb.stop();
	}

	/** The feed lines shown in the list under root. */
	private static int feeds(View root) {
		// Counts the rows in the first visible ListView under root.
		return first(root, ListView.class).getAdapter().getCount();
	}

	@Test
	public void teammateFormIsPostedAndFoundByRegion() {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		idle();
		View screen = main.getWindow().getDecorView();
		tap(screen.findViewById(R.id.contain_right_btns), "一起玩");
		View pane = screen.findViewById(com.velvono.hero300.R.id.main_community);
		for (String tab : new String[] { "开黑", "秀秀", "关注", "话题", "推荐", "反馈" }) {
			assertNotNull(tab, find(pane, tab));
		}
		// The badge view is INVISIBLE, not GONE, right after the pane opens.
		assertEquals(View.INVISIBLE, pane.findViewById(ResFinder.getId("umeng_comm_badge_view")).getVisibility());

		// the profile asks for the app's sign-in first; a visitor with a nickname then gets the
		// user's page, a blank nickname is refused
		pane.findViewById(ResFinder.getId("umeng_comm_user_info_btn")).performClick();
		UMengLoginActivity login = next(main, UMengLoginActivity.class);
		login.findViewById(R.id.visitor_platform_btn).performClick();
		SettingActivity settings = next(login, SettingActivity.class);
		// With the nickname still blank, the button leaves settings open and main starts nothing.
		first(settings.getWindow().getDecorView(), Button.class).performClick();
		idle();
		assertFalse(settings.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
		first(settings.getWindow().getDecorView(), EditText.class).setText("开黑达人");
		first(settings.getWindow().getDecorView(), Button.class).performClick();
		idle();
		// Once a nickname is saved, settings finishes and main starts FindActivity; a second tap
		// on the profile goes straight to FindActivity.
		assertTrue(settings.isFinishing());
		next(main, FindActivity.class).finish();
		pane.findViewById(ResFinder.getId("umeng_comm_user_info_btn")).performClick();
		next(main, FindActivity.class).finish();

		// the teammate form
		tap(pane, "一起开黑吧");
		ItemPublishActivity form = next(main, ItemPublishActivity.class);
		// The form opens with its description field filled in.
		assertEquals("经常组队玩的加我吧", ((EditText) form.findViewById(R.id.edit_search)).getText().toString());
		ViewGroup groups = (ViewGroup) form.findViewById(R.id.contain_group);
		// The groups are reached by index: child 1 is the region picker, child 2 takes free text,
		// child 3 is another grid picker and child 4 holds item slots.
		View region = groups.getChildAt(1);
		tap(region, "选择");
		choose(form, 0);
		// Choosing grid entry 0 writes that entry's text into the region's txt_des.
		assertEquals("邪王真眼", ((EditText) region.findViewById(R.id.txt_des)).getText().toString());
		((EditText) groups.getChildAt(2).findViewById(R.id.txt_des)).setText("路过的");
		tap(groups.getChildAt(3), "选择");
		choose(form, 0);
		((ViewGroup) groups.getChildAt(4).findViewById(R.id.contain_add)).getChildAt(0).performClick();
		// Three picks in a row must each find an item picker waiting after the single slot click.
		for (int i = 0; i < 3; i++) {
			assertTrue(pick(form, i));
		}
		tap(form.getWindow().getDecorView(), "发布");
		assertTrue(form.isFinishing());
		// The posted form shows in the pane's feed as its only line.
		assertEquals(1, feeds(pane));

		// choosing a region searches for it
		tap(pane, "游戏大区");
		// Region 0 is the one the form used, so its search finds the post; region 1 finds none.
		choose(main, 0);
		SearchActivity found = next(main, SearchActivity.class);
		assertEquals(1, feeds(found.getWindow().getDecorView()));
		tap(pane, "游戏大区");
		choose(main, 1);
		found = next(main, SearchActivity.class);
		assertEquals(0, feeds(found.getWindow().getDecorView()));
	}

	@Test
	public void friendFormShowsAFieldForEachInfo() {
		Activity host = Robolectric.setupActivity(Activity.class);
		PublishFriendView.viewTest(host);
		CustomDialogActivity form = next(host, CustomDialogActivity.class);
		assertEquals(6, ((ViewGroup) form.findViewById(R.id.contian_friends)).getChildCount());
	}
}
