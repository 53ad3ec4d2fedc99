package com.velvono.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;

import com.velvono.abs.news.News300Mgr;
import com.velvono.abs.news.NewsFavourMgr;
import com.velvono.base.ui.MultiNewsListView;
import com.velvono.common.R;
import com.velvono.common.jsondb.JsonDB;
import com.velvono.common.jsondb.NewsFavourDBMgr;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengSnsUtil;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		UMengSnsUtil.init(mHost);
		mCtx = RuntimeEnvironment.getApplication();
	}

	@Test
	public void articleViewShowsTheArticleAndTogglesItsFavourite() throws Exception {
		NewsInfo info = new News300Mgr("最新攻略").load(1).get(0);
		NewsFavourDBMgr.inst(mCtx).mDB.delete(info.mKey);
		NewsWebViewActivity.view(mHost, info);
		NewsWebViewActivity act = Robolectric.buildActivity(NewsWebViewActivity.class,
				shadowOf(mHost).getNextStartedActivity()).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) act.findViewById(R.id.webview));
		for (int i = 0; i < 400 && web.getLastLoadDataWithBaseURL() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("前排负责吸收伤害"));

		act.findViewById(R.id.umc_fav).performClick();
		Vector<NewsInfo> favs = new NewsFavourMgr(mCtx).load(1);
		assertEquals(1, favs.size());
		NewsInfo fav = favs.get(0);
		assertEquals(info.mName, fav.mName);
		assertEquals(info.mHtmlDetailUrl, fav.mHtmlDetailUrl);
		assertEquals(info.mKey, fav.mKey);
		// the favourite is read again through the manager of its kind
		assertTrue(fav.mNewsMgr.getHtmlFormated(fav).contains("前排负责吸收伤害"));

		act.findViewById(R.id.umc_fav).performClick();
		assertFalse(NewsFavourDBMgr.inst(mCtx).mDB.exist(info.mKey));
		assertEquals(0, new NewsFavourMgr(mCtx).load(1).size());
	}

	@Test
	public void favouritesKeepTheirTextAndAreFoundByTheirOwnKey() throws Exception {
		JsonDB db = new JsonDB("favour_test");
		db.delete("a12");
		db.delete("b");
		db.insert(new JSONObject().put("key", "a12").put("name", "[新手][攻略]"));
		db.insert(new JSONObject().put("key", "b").put("name", "出装"));
		assertEquals("[新手][攻略]", db.selectAll().getJSONObject(1).getString("name"));
		assertTrue(db.exist("a12"));
		assertFalse(db.exist("a1"));
	}

	@Test
	public void listActivityShowsTheListOfItsManager() throws Exception {
		NewsListActivity.view(mHost, new News300Mgr("最新活动"));
		NewsListActivity act = Robolectric.buildActivity(NewsListActivity.class,
				shadowOf(mHost).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		MultiNewsListView list = (MultiNewsListView) act.findViewById(R.id.list_strategy);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < 400 && adapter.getCount() < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals("周末双倍经验活动", ((NewsInfo) adapter.getItem(0)).mName);
	}
}
