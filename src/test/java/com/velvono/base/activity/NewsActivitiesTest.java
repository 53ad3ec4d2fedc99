/*
 * Opens the news activities and fragments the way the app does. This covers the article web view
 * with its favourite toggle and the list activity, both again after the system recreates them, and
 * JsonDB as the store for favourites. Views load asynchronously, so shownHtml and firstShown idle
 * the main looper and sleep in a loop. They stop once the web view has data or the list has
 * entries, or after 400 rounds of 25 ms. Fragment recreation and text lookup come from
 * PublishBuildTest.
 */
package com.velvono.base.activity;

import static com.velvono.base.fragment.PublishBuildTest.find;
import static com.velvono.base.fragment.PublishBuildTest.first;
import static com.velvono.base.fragment.PublishBuildTest.recreated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.velvono.abs.news.News300Mgr;
import com.velvono.abs.news.NewsFavourMgr;
import com.velvono.abs.news.NewsMgr;
import com.velvono.base.fragment.BaseMainVideoesFragment;
import com.velvono.base.fragment.MainNewsFragment;
import com.velvono.base.fragment.YXBaoSearchFragment;
import com.velvono.base.ui.MultiNewsListView;
import com.velvono.common.R;
import com.velvono.common.jsondb.JsonDB;
import com.velvono.common.jsondb.NewsFavourDBMgr;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengSnsUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsActivitiesTest {
	private Context mCtx;
	private Activity mHost;

	@Before
	public void setUp() throws Exception {
		WebStandIn.start();
		mHost = Robolectric.setupActivity(Activity.class);
		// The SNS helper is set up with the host activity before any news screen is started from
		// it.
		UMengSnsUtil.init(mHost);
		mCtx = RuntimeEnvironment.getApplication();
	}

	@Test
	public void articleViewShowsTheArticleAndTogglesItsFavourite() throws Exception {
		NewsInfo info = new News300Mgr("最新攻略").load(1).get(0);
		// The entry's favourite row is deleted first, so the first tap adds it instead of removing
		// it.
		NewsFavourDBMgr.inst(mCtx).mDB.delete(info.mKey);
		NewsWebViewActivity.view(mHost, info);
		NewsWebViewActivity act = Robolectric.buildActivity(NewsWebViewActivity.class,
				shadowOf(mHost).getNextStartedActivity()).setup().get();
		assertTrue(shownHtml(act).contains("前排负责吸收伤害"));

		// The first tap on umc_fav stores the entry, and NewsFavourMgr then lists exactly that one
		// with the same name, link and key.
		act.findViewById(R.id.umc_fav).performClick();
		Vector<NewsInfo> favs = new NewsFavourMgr(mCtx).load(1);
		assertEquals(1, favs.size());
		NewsInfo fav = favs.get(0);
		assertEquals(info.mName, fav.mName);
		assertEquals(info.mHtmlDetailUrl, fav.mHtmlDetailUrl);
		assertEquals(info.mKey, fav.mKey);
		// the favourite is read again through the manager of its kind
		assertTrue(fav.mNewsMgr.getHtmlFormated(fav).contains("前排负责吸收伤害"));

		// The second tap removes the entry from both the database and the favourites list.
		act.findViewById(R.id.umc_fav).performClick();
		assertFalse(NewsFavourDBMgr.inst(mCtx).mDB.exist(info.mKey));
		assertEquals(0, new NewsFavourMgr(mCtx).load(1).size());
	}

	@Test
	public void favouritesKeepTheirTextAndAreFoundByTheirOwnKey() throws Exception {
		// Uses its own table, favour_test; both keys are deleted first so rows left by an earlier
		// run don't change the count.
		JsonDB db = new JsonDB("favour_test");
		db.delete("a12");
		db.delete("b");
		db.insert(new JSONObject().put("key", "a12").put("name", "[新手][攻略]"));
		db.insert(new JSONObject().put("key", "b").put("name", "出装"));
		// The name holds square brackets and must come back unchanged; in this table a12 is read
		// at index 1.
		assertEquals("[新手][攻略]", db.selectAll().getJSONObject(1).getString("name"));
		assertTrue(db.exist("a12"));
		// exist matches whole keys: a1 is a prefix of a12 yet is not found.
		assertFalse(db.exist("a1"));
	}

	@Test
	public void listActivityShowsTheListOfItsManager() throws Exception {
		NewsListActivity.view(mHost, new News300Mgr("最新活动"));
		NewsListActivity act = Robolectric.buildActivity(NewsListActivity.class,
				shadowOf(mHost).getNextStartedActivity()).setup().get();
		assertEquals("周末双倍经验活动", firstShown(act.getWindow().getDecorView()));
	}

	@Test
	public void listAndArticleComeBackWhenTheSystemRecreatesThem() throws Exception {
		NewsListActivity.view(mHost, new News300Mgr("最新活动"));
		ActivityController<NewsListActivity> list = Robolectric.buildActivity(NewsListActivity.class,
				shadowOf(mHost).getNextStartedActivity()).setup();
		// After recreation the container must hold exactly one child, so the list fragment is not
		// added a second time.
		list.recreate();
		assertEquals(1, ((ViewGroup) list.get().findViewById(R.id.contain_fragment)).getChildCount());
		assertEquals("周末双倍经验活动", firstShown(list.get().getWindow().getDecorView()));

		// the article, after its process was killed in the background
		NewsWebViewActivity.view(mHost, new News300Mgr("最新攻略").load(1).get(0));
		Intent intent = shadowOf(mHost).getNextStartedActivity();
		Bundle saved = new Bundle();
		// State is saved from a fully set-up article activity and reused for the rebuilt one
		// below.
		Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().saveInstanceState(saved);
		// Clearing the static mNewsInfo by reflection leaves the saved Bundle as the only place
		// the rebuilt activity can get its entry from.
		Field info = NewsWebViewActivity.class.getDeclaredField("mNewsInfo");
		info.setAccessible(true);
		info.set(null, null);
		NewsWebViewActivity act = Robolectric.buildActivity(NewsWebViewActivity.class, intent)
				.setup(saved).get();
		assertTrue(shownHtml(act).contains("前排负责吸收伤害"));
	}

	@Test
	public void newsTabsComeBackWhenTheirScreenIsRecreated() throws Exception {
		// Each fragment is added to a plain activity that is then recreated, and its tab title is
		// looked up on the new screen.
		View news = recreated(new MainNewsFragment());
		assertNotNull(find(news, "最新资讯"));
		assertEquals("新版本更新说明", firstShown(news));
		assertNotNull(find(recreated(new Videos()), "最新攻略"));
		assertNotNull(find(recreated(new YXBaoSearchFragment(new String[] { "技能" })), "技能"));
	}

	/**
	 * Gives BaseMainVideoesFragment one 最新攻略 filter and a 视频 title, and builds a News300Mgr for
	 * each filter name; it is public and static with a no-argument constructor, which the fragment
	 * manager needs to rebuild it.
	 */
	public static class Videos extends BaseMainVideoesFragment {
		public Videos() {
			super(new Vector<String[]>(Arrays.asList(new String[][] { { "最新攻略" } })),
					new String[] { "视频" });
		}

		protected NewsMgr getAllNewsMgr(String name) {
			return new News300Mgr(name);
		}
	}

	/** The html the article view shows, once loaded. */
	private static String shownHtml(Activity act) throws Exception {
		ShadowWebView web = shadowOf((android.webkit.WebView) act.findViewById(R.id.webview));
		// Polls for at most 400 rounds of an idle and a 25 ms sleep, about ten seconds, until the
		// web view has been given data.
		for (int i = 0; i < 400 && web.getLastLoadDataWithBaseURL() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		return web.getLastLoadDataWithBaseURL().data;
	}

	/** The name of the first entry of the first news list in screen, once loaded. */
	private static String firstShown(View screen) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter adapter = first(screen, MultiNewsListView.class).getAdapter();
		// Waits until the adapter holds at least three entries, or until 400 rounds have passed,
		// and only then reads the first entry's name.
		for (int i = 0; i < 400 && adapter.getCount() < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		return ((NewsInfo) adapter.getItem(0)).mName;
	}
}
