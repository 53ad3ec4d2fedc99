/*
 * Tests publishing a build from the 原创 pane and holds the helpers that the other UI tests import.
 * The helpers drive Robolectric by hand: lookups walk only visible views, depth first. Each step
 * that starts an activity is followed by building that activity from its recorded intent, and for
 * item pickers the result is handed back explicitly. Most helpers idle the main looper around each
 * action, so posted work has run before the next lookup.
 */
package com.velvono.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.base.fragment.strategy.ShareItemFragment;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.velvono.common.wallpapers.ItemSelectActivity;
import com.velvono.hero300.PersonDetailActivity;
import com.velvono.hero300.PersonSelectActivity;
import com.velvono.hero300.data.DataParse;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.web.WebStandIn;

/**
 * A build published from the 原创 pane (pick a hero, fill the form, post) shows in the pane's
 * 出装 topic and on that hero's 原创 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishBuildTest {
	private WebStandIn mWeb;

	@Before
	public void setUp() throws Exception {
		freshProcess();
		mWeb = WebStandIn.start();
	}

	/** As in a fresh process: the SNS helper is set up again for this test's application. */
	public static void freshProcess() throws Exception {
		java.lang.reflect.Field f = UMengSnsUtil.class.getDeclaredField("_instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void tearDown() throws Exception {
		mWeb.stop();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The text must be shown before the click, so a missing label fails with that text as the
	 * message.
	 */
	public static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		v.performClick();
		idle();
	}

	/** The shown TextView whose text is text. */
	public static TextView find(View v, String text) {
		// An INVISIBLE or GONE view ends the search for its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The text must match in full; a multi-line message is found only by its complete string,
		// newlines included.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends View> T first(View v, Class<T> c) {
		// Unlike find, a hidden view of type c is skipped but its children are still searched.
		if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) {
			return c.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = first(((ViewGroup) v).getChildAt(i), c);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Answers the picker just opened for from with its entry at position; false if none was. */
	public static boolean pick(Activity from, int position) {
		idle();
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		// Returns false when nothing was started or something other than ItemSelectActivity was;
		// callers use this to end a loop of picks.
		if (asked == null || !asked.intent.getComponent().getClassName().equals(ItemSelectActivity.class.getName())) {
			return false;
		}
		ItemSelectActivity picker = Robolectric.buildActivity(ItemSelectActivity.class, asked.intent)
				.setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.grid_items);
		// Clicks the item with a null view and the position as its id; the picker sets its result
		// from this click.
		grid.performItemClick(null, position, position);
		// receiveResult delivers the picker's result code and intent to from, as the framework
		// would when the picker closes.
		shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		idle();
		return true;
	}

	/** Chooses the entry at position in the grid picker that from opened. */
	public static void choose(Activity from, int position) {
		// Unlike pick, nothing is handed back to from; only the grid item click and an idle
		// follow.
		GridSelectActivity picker = next(from, GridSelectActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.grid_items);
		grid.performItemClick(null, position, position);
		idle();
	}

	public static <T extends Activity> T next(Activity from, Class<T> c) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the activity that from started last is of class c; that activity is then
		// built and fully set up.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(c, intent).setup().get();
		idle();
		return screen;
	}

	/** The screen of a plain activity holding f, once the system has recreated it. */
	public static View recreated(Fragment f) {
		// A plain FragmentActivity holds f in android.R.id.content; recreate destroys and rebuilds
		// it, so f must be one the fragment manager can rebuild.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The SNS helper is set up with this host before the fragment is added.
		UMengSnsUtil.init(host.get());
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		idle();
		host.recreate();
		idle();
		return host.get().getWindow().getDecorView();
	}

	public static void signIn(Activity act, String name) {
		CommUser user = new CommUser();
		user.name = name;
		// Logs the user in with listeners that do nothing; the idle after it lets posted work run
		// before the caller goes on.
		CommunityFactory.getCommSDK(act).loginToUmengServer(act, user, new LoginListener() {
			public void onStart() {
			}

			public void onComplete(int errCode, CommUser user) {
			}
		});
		idle();
	}

	@Test
	public void thePaneComesBackWhenItsScreenIsRecreated() {
		Vector<Fragment> tabs = new Vector<Fragment>();
		// Two tabs, titled 出装 and 最新 in the same order as the fragments.
		tabs.add(new ShareItemFragment(null, DataParse.instance(RuntimeEnvironment.getApplication()).mItemMgr,
				null, null));
		tabs.add(new RealTimeFragment());
		View pane = recreated(
				ShareMainFragment.newShareMainFragment(tabs, new String[] { "出装", "最新" }));
		assertNotNull(find(pane, "出装"));
		assertNotNull(find(pane, "最新"));
		assertNotNull(find(pane, "创建出装方案"));
	}

	@Test
	public void publishedBuildShowsInItsTopicAndOnItsHerosTab() {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		idle();
		signIn(main, "出装达人");
		View screen = main.getWindow().getDecorView();
		// 原创 in the right-hand buttons brings up the pane whose topics include 连招 and 阵容.
		tap(screen.findViewById(R.id.contain_right_btns), "原创");
		assertNotNull(find(screen, "连招"));
		assertNotNull(find(screen, "阵容"));

		// pick the hero, then the publish form
		tap(screen, "创建出装方案");
		// The hero picker opens first, and entry 0 is chosen before the form starts.
		assertTrue(pick(main, 0));
		ItemPublishActivity form = next(main, ItemPublishActivity.class);
		View formView = form.getWindow().getDecorView();
		tap(formView, "发布");
		// Posting an empty form keeps it open and lists each unfilled field followed by a newline.
		assertNotNull(find(formView, "标题未填写完善\n出门装备未填写完善\n中期出装未填写完善\n后期神装未填写完善\n"));

		((EditText) form.findViewById(R.id.edit_search)).setText("稳健出装");
		ViewGroup groups = (ViewGroup) form.findViewById(R.id.contain_group);
		int item = 0;
		// Each group with a contain_add holds slots. Clicking its first slot opens a picker, and
		// pick keeps answering pickers as long as they open, taking the next item index each time.
		// All groups together take 12 picks.
		for (int g = 0; g < groups.getChildCount(); g++) {
			View slots = groups.getChildAt(g).findViewById(R.id.contain_add);
			if (slots != null) {
				((ViewGroup) slots).getChildAt(0).performClick();
				while (pick(form, item)) {
					item++;
				}
			}
		}
		assertEquals(12, item);
		tap(formView, "发布");
		assertTrue(form.isFinishing());

		// the pane's 出装 topic lists the post
		ListView feeds = first(screen.findViewById(com.velvono.hero300.R.id.main_strategy), ListView.class);
		assertEquals(1, feeds.getAdapter().getCount());
		String feed = feeds.getAdapter().getItem(0).toString();
		// The feed text starts with the user's name, then json: and the build as JSON beginning
		// with title and title_pre.
		assertTrue(feed, feed.startsWith("出装达人: json:{\"title\":\"稳健出装\",\"title_pre\":\"英雄一出装\""));

		// the hero's 原创 tab shows it with its three groups
		DataParse.instance(main).getPerson("101").viewDetail(main);
		PersonDetailActivity hero = next(main, PersonDetailActivity.class);
		View heroView = hero.getWindow().getDecorView();
		tap(heroView.findViewById(R.id.contain_right_btns), "原创");
		GridView builds = (GridView) hero.findViewById(R.id.publish_list_view);
		assertEquals(1, builds.getAdapter().getCount());
		View build = builds.getAdapter().getView(0, null, builds).findViewById(R.id.item_group);
		assertEquals("英雄一出装:稳健出装", ((TextView) build.findViewById(R.id.txt_title)).getText().toString());
		ViewGroup rows = (ViewGroup) build.findViewById(R.id.contain_group);
		// One row for each of the form's three groups.
		assertEquals(3, rows.getChildCount());

		// back to the tab after another one
		tap(heroView.findViewById(R.id.contain_right_btns), "简介");
		tap(heroView.findViewById(R.id.contain_right_btns), "原创");
		assertEquals(1, builds.getAdapter().getCount());

		// the equipment simulator's form holds its own title field
		tap(heroView.findViewById(R.id.contain_right_btns), "神装");
		assertNotNull(hero.findViewById(R.id.m_fragment_2).findViewById(R.id.edit_search));
	}

	/**
	 * A form opened without a topic, and turned, posts the build to its comments alone; after its
	 * process was gone, the form restored closes, as it has nothing left to fill.
	 */
	@Test
	public void aFormWithoutTopicPostsAndOneRestoredAloneCloses() throws Exception {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		idle();
		signIn(main, "出装达人");
		// The form is given a single group of count 1 titled 出门装备, and no topic.
		ItemPublishActivity.view(main, "101_share_items", new int[] {1}, new String[] {"出门装备"},
				DataParse.instance(main).mItemMgr, new Handler());
		ActivityController<ItemPublishActivity> c = Robolectric.buildActivity(ItemPublishActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// The form is recreated before it is filled, as after the screen is turned.
		ItemPublishActivity form = c.recreate().get();
		((EditText) form.findViewById(R.id.edit_search)).setText("稳健出装");
		((ViewGroup) form.findViewById(R.id.contain_add)).getChildAt(0).performClick();
		assertTrue(pick(form, 0));
		Bundle state = new Bundle();
		// State is saved while the form is filled and before it posts; the restore below uses it.
		c.saveInstanceState(state);
		tap(form.getWindow().getDecorView(), "发布");
		assertTrue(form.isFinishing());

		// Clearing these statics by reflection leaves only the saved Bundle; a form rebuilt from
		// it must finish at once.
		for (String name : new String[] {"mItemsToSelect", "mGroupTitles", "mGroupCount", "mHandler"}) {
			java.lang.reflect.Field f = ItemPublishActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		assertTrue(Robolectric.buildActivity(ItemPublishActivity.class, form.getIntent())
				.setup(state).get().isFinishing());
	}
}
