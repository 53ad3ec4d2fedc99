/*
 * Each test builds screens with Robolectric and opens the next one by hand, from the Intent the
 * previous screen recorded. Background loads are awaited in one of two ways: pumping the main
 * looper until a page's loading view hides (waitLoaded), or a fixed run of idle rounds (idle).
 * Grid contents are compared as text from groups, which joins each section header with the keys of
 * the heroes tagged on its cells. DataParse's singleton is cleared before and after every test, so
 * each test loads its data afresh, and WebStandIn runs only for the span of each test.
 */
package com.velvono.hero300;

import static com.velvono.base.fragment.PublishBuildTest.choose;
import static com.velvono.base.fragment.PublishBuildTest.find;
import static com.velvono.base.fragment.PublishBuildTest.next;
import static com.velvono.base.fragment.PublishBuildTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.hero300.data.DataParse;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.web.WebStandIn;

/**
 * The app from its launcher: the splash, the main screen's buttons and keys, its data pane (hero,
 * item and talent tabs) and the settings offered on About, against the web stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private WebStandIn mWeb;
	/**
	 * The controller of the main screen that startMain opened last, kept so that tests can pause,
	 * resume or recreate that screen.
	 */
	private ActivityController<PersonSelectActivity> mMain;

	@Before
	public void setUp() throws Exception {
		mWeb = WebStandIn.start();
		freshData();
	}

	@After
	public void tearDown() throws Exception {
		mWeb.stop();
		// Clearing again after the test keeps the data this test loaded away from later test
		// classes in the same process.
		freshData();
	}

	/** Drops the loaded data, as a new process starts without it (and other tests find none). */
	private static void freshData() throws Exception {
		// _instance is read and written with a null target, so it is the static field behind
		// DataParse.instance.
		Field data = DataParse.class.getDeclaredField("_instance");
		data.setAccessible(true);
		data.set(null, null);
	}

	@Test
	public void theSplashCachesAHeroForTheNextStartAndOpensTheMainScreen() throws Exception {
		// On the first start nothing is cached, so the hint shows one fixed hero's name.
		Welcome splash = Robolectric.buildActivity(Welcome.class, launcher()).setup().get();
		assertTrue(hint(splash).contains("夜刀神十香"));
		Intent next = Start.next(splash);
		assertEquals(PersonSelectActivity.class.getName(), next.getComponent().getClassName());

		// A second start must show the hero cached by the first. The loop finds which loaded
		// hero's name is in the hint, and that hero's background text, with its HTML stripped by
		// Html.fromHtml, must be there too.
		Welcome again = Robolectric.buildActivity(Welcome.class, launcher()).setup().get();
		String shown = hint(again);
		AbsPersonInfo cached = null;
		for (AbsPerson p : DataParse.instance(again).getPersons()) {
			if (shown.contains(p.mName)) {
				cached = (AbsPersonInfo) p;
			}
		}
		assertNotNull(shown, cached);
		assertTrue(shown, shown.contains(Html.fromHtml(cached.mBackground).toString()));
		assertNotNull(((ImageView) again.findViewById(R.id.loading)).getDrawable());
	}

	@Test
	public void eachRightButtonShowsItsPane() throws Exception {
		PersonSelectActivity main = startMain();
		// The labels and panes are listed in the same order. After a click on button i, only pane
		// i is VISIBLE and holds children, every other pane is GONE, and the clicked button is
		// disabled.
		String[] names = { "视频", "攻略", "数据", "战绩", "原创", "一起玩" };
		int[] panes = { R.id.main_video, R.id.main_news, R.id.main_heroes, R.id.main_fight,
				R.id.main_strategy, R.id.main_community };
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.contain_right_btns);
		for (int i = 0; i < names.length; i++) {
			TextView button = (TextView) buttons.getChildAt(i);
			assertEquals(names[i], button.getText().toString());
			button.performClick();
			idle();
			assertFalse(button.isEnabled());
			for (int j = 0; j < panes.length; j++) {
				assertEquals(names[i] + " " + j, i == j ? View.VISIBLE : View.GONE,
						main.findViewById(panes[j]).getVisibility());
			}
			assertTrue(names[i], ((ViewGroup) main.findViewById(panes[i])).getChildCount() > 0);
		}
	}

	@Test
	public void theScreenComesBackWithItsHeroListWhenTheSystemRecreatesIt() throws Exception {
		// The hero pane is hidden behind the community pane before the screen is recreated.
		tap(startMain().findViewById(R.id.contain_right_btns), "一起玩");
		mMain.recreate();
		PersonSelectActivity main = mMain.get();
		waitLoaded(main.mHeroFragment.getView());
		assertEquals("全部 全部:101 102 103 104 105 106", groups(main.mHeroFragment.getView()));
		// The restored screen must not attach a second child to the heroes container.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.main_heroes)).getChildCount());
	}

	@Test
	public void aboutBackTwiceAndTheMenuKey() throws Exception {
		PersonSelectActivity main = startMain();
		main.findViewById(R.id.btn_about).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The first back only shows the exit hint toast; the second back finishes the screen.
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());

		// A fresh main screen is needed, because the previous one is finishing.
		main = startMain();
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("截图并分享", shadowOf(menu).getItems()[0].toString());
		assertEquals("关闭当前页", shadowOf(menu).getItems()[1].toString());
		shadowOf(menu).clickOnItem(1);
		assertTrue(main.isFinishing());
	}

	@Test
	public void heroTabFreeHeroesFavouritesSearchAndQuickLinks() throws Exception {
		PersonSelectActivity main = startMain();
		View heroes = main.mHeroFragment.getView();
		// 周免: the free heroes named on the data site's page; heroes linked outside the free-hero
		// part of the page are not marked
		tap(heroes.findViewById(R.id.contain_btns), "周免");
		waitLoaded(heroes);
		assertEquals("全部 周免:102 104", groups(heroes));
		// Loading the 周免 view sets this flag on the shared parse.
		assertTrue(main.mParse.isUpdatedFreeHeroes);

		// one made a favourite on its detail screen heads the list in 收藏
		((ViewGroup) ((ViewGroup) heroes.findViewById(R.id.contain_grid_view)).getChildAt(1))
				.getChildAt(1).performClick();
		// Grid child 0 is the section header and child 1 the row 102 104, so cell 1 opens hero
		// 104. The main screen is paused while the detail screen runs and resumed afterwards, so
		// the hero pane reloads with the new favourite.
		mMain.pause();
		ActivityController<PersonDetailActivity> detail = Robolectric.buildActivity(
				PersonDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		idle();
		detail.get().findViewById(R.id.btn_fav).performClick();
		detail.pause().stop().destroy();
		mMain.resume();
		waitLoaded(heroes);
		// The favourite 104 now heads the grid in its own section, ahead of the free-hero section.
		assertEquals("收藏 周免:104 | 全部 周免:102 104", groups(heroes));

		// an empty search is refused; a search with words runs; the side button brings the whole
		// list back
		heroes.findViewById(R.id.btn_search).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// A refused search must not start a load, so the loading view stays hidden.
		assertFalse(heroes.findViewById(R.id.view_loading).getVisibility() == View.VISIBLE);
		((EditText) heroes.findViewById(com.velvono.common.R.id.edit_search)).setText("术士");
		heroes.findViewById(R.id.btn_search).performClick();
		waitLoaded(heroes);
		assertEquals("全部 搜索:术士:102", groups(heroes));
		tap(heroes.findViewById(R.id.contain_btns), "全部");
		waitLoaded(heroes);
		assertEquals("收藏 全部:104 | 全部 全部:101 102 103 104 105 106", groups(heroes));

		// 筛选 (全部 法系 物理 ...); a picker left without a choice changes nothing
		tap(heroes.findViewById(R.id.contain_quick_links), "筛选");
		// choose picks entry 1 of the picker that the quick link opened, and only hero 102 matches
		// it.
		choose(main, 1);
		waitLoaded(heroes);
		assertEquals("全部 法系:102", groups(heroes));
		tap(heroes.findViewById(R.id.contain_quick_links), "筛选");
		// Backing out of the picker keeps the filter. The 全部 button stays enabled because it is
		// not the active view, and tapping it restores the full list.
		next(main, GridSelectActivity.class).onBackPressed();
		waitLoaded(heroes);
		assertEquals("全部 法系:102", groups(heroes));
		assertTrue(find(heroes.findViewById(R.id.contain_btns), "全部").isEnabled());
		tap(heroes.findViewById(R.id.contain_btns), "全部");
		waitLoaded(heroes);
		assertEquals("收藏 全部:104 | 全部 全部:101 102 103 104 105 106", groups(heroes));

		// 好评 → the community pane
		tap(heroes.findViewById(R.id.contain_quick_links), "好评");
		// Entry 2 of this picker switches the main screen from the heroes pane to the community
		// pane.
		choose(main, 2);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_community).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_heroes).getVisibility());
	}

	@Test
	public void itemTabLoadsWhenChosenAndFiltersByAttribute() throws Exception {
		PersonSelectActivity main = startMain();
		View items = main.mItemFragment.getView();
		// The item page is empty until its tab is chosen.
		assertEquals("", groups(items));
		tab(main, 1);
		waitLoaded(items);
		// The last section lists every loaded item, in DataParse's order, as built by keys.
		String all = "光环类装备 全部:218 222 | 控制类装备 全部:219 223 | 消耗类装备 全部:210 211 | 全部类装备 全部:"
				+ keys(main.mParse.getItems());
		assertEquals(all, groups(items));

		// a picker closed with 取消 changes nothing
		tap(items.findViewById(R.id.contain_quick_links), "筛选");
		next(main, GridSelectActivity.class).findViewById(R.id.btn_cancer).performClick();
		waitLoaded(items);
		assertEquals(all, groups(items));
		tap(items.findViewById(R.id.contain_quick_links), "筛选");
		// 攻击力 is the first attribute
		choose(main, 0);
		waitLoaded(items);
		// With the first attribute as the filter, sections with no matching item drop out. 全部类装备
		// then lists every match.
		assertEquals("控制类装备 攻击力:219 223 | 全部类装备 攻击力:201 212 219 227 213 223 220",
				groups(items));
		assertTrue(find(items.findViewById(R.id.contain_btns), "全部").isEnabled());
		tap(items.findViewById(R.id.contain_btns), "全部");
		waitLoaded(items);
		assertEquals(all, groups(items));
	}

	@Test
	public void aTalentOpensItsComments() throws Exception {
		PersonSelectActivity main = startMain();
		tab(main, 2);
		View talents = main.mGiftFragment.getView();
		waitLoaded(talents);
		// The talent grid holds one section, whose header is followed by the row 301 302 303.
		assertEquals("全部类装备 灵魂专精:301 302 303", groups(talents));
		((ViewGroup) ((ViewGroup) talents.findViewById(R.id.contain_grid_view)).getChildAt(1))
				.getChildAt(0).performClick();
		// Tapping cell 0 of grid child 1, the first talent, opens the comment list with a fixed
		// key and a title that names the talent.
		Intent comments = shadowOf(main).getNextStartedActivity();
		assertEquals(UMCommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("gift_comment", comments.getStringExtra("key"));
		assertEquals("对[锋锐]的评价", comments.getStringExtra("title"));
	}

	/**
	 * Native graphics mode really draws drawables, which the pixel comparison in assertBackground
	 * needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theBackgroundAndFullScreenChosenOnAboutApplyToTheNextScreens() throws Exception {
		PersonSelectActivity main = startMain();
		main.findViewById(R.id.btn_about).performClick();
		mMain.pause();
		Activity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((ViewGroup) about.findViewById(com.velvono.common.R.id.contain_bg_tiles)).getChildAt(3)
				.performClick();
		// The fourth background tile was tapped above. The full-screen button's label shows the
		// state after the toggle.
		TextView full = (TextView) about.findViewById(com.velvono.common.R.id.btn_full_screen);
		full.performClick();
		assertEquals("全屏: 开", full.getText().toString());
		about.finish();
		mMain.resume();
		// The resumed screen takes the new background, but its full-screen flag stays clear. Only
		// a screen created later gets full screen.
		assertBackground(R.drawable.bg_sand_pink_tile, main);
		assertEquals(0, main.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A newly started main screen gets both the background and full screen.
		Activity next = startMain();
		assertBackground(R.drawable.bg_sand_pink_tile, next);
		assertTrue((next.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	private static void assertBackground(int drawable, Activity screen) {
		// Two drawables are equal here when they paint identical pixels; comparing the objects
		// would not work, because the view holds its own drawable.
		assertTrue(paint(screen.getResources().getDrawable(drawable)).sameAs(
				paint(screen.findViewById(com.velvono.common.R.id.rootId).getBackground())));
	}

	private static Bitmap paint(Drawable drawable) {
		// An 8x8 ARGB_8888 bitmap is enough to compare the tiles' pixels; sameAs checks size,
		// config and every pixel.
		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 8, 8);
		drawable.draw(new Canvas(bmp));
		return bmp;
	}

	private static Intent launcher() {
		// This is the Intent the launcher would send, so the splash starts as it does on a device.
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velvono.hero300");
	}

	private static String hint(Activity splash) {
		return ((TextView) splash.findViewById(R.id.text_hint)).getText().toString();
	}

	/** The main screen as the splash opens it, its hero list shown. */
	private PersonSelectActivity startMain() throws Exception {
		// The main screen is opened from the Intent the splash chose, as on a real launch.
		Intent next = Start.next(Robolectric.buildActivity(Welcome.class, launcher()).setup().get());
		mMain = Robolectric.buildActivity(PersonSelectActivity.class, next).setup();
		waitLoaded(mMain.get().mHeroFragment.getView());
		return mMain.get();
	}

	private static void tab(PersonSelectActivity main, int index) {
		// In the data pane's tab strip, index 1 opens the items and index 2 the talents.
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_heroes).findViewById(
				R.id.umeng_comm_segment_view);
		tabs.getChildAt(index).performClick();
	}

	private static String keys(Vector<AbsPerson> persons) {
		String result = "";
		for (AbsPerson p : persons) {
			// Joins the keys with single spaces in vector order; an empty vector gives "".
			result += (result.length() > 0 ? " " : "") + p.mKey;
		}
		return result;
	}

	private static void idle() throws Exception {
		// Twenty rounds of idle plus a 20 ms sleep, about 400 ms, for work that has no loading
		// view to watch.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the page's background load has been shown. */
	private static void waitLoaded(View page) throws Exception {
		View loading = page.findViewById(R.id.view_loading);
		// Idles before each check so that posted results are shown. It gives up after 300 rounds
		// of 10 ms and fails the test.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (loading.getVisibility() != View.VISIBLE) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("still loading");
	}

	/** "header:key key | header:key ..." of a page's grid. */
	private static String groups(View page) {
		ViewGroup grid = (ViewGroup) page.findViewById(R.id.contain_grid_view);
		String result = "";
		// A TextView child is a section header and opens a new part, separated by " | ". Any other
		// child is a row whose cells carry their AbsPerson as tag; untagged cells are skipped. For
		// example, header 全部 周免 followed by a row tagged 102 and 104 gives "全部 周免:102 104".
		for (int i = 0; i < grid.getChildCount(); i++) {
			View child = grid.getChildAt(i);
			if (child instanceof TextView) {
				result += (result.length() > 0 ? " | " : "") + ((TextView) child).getText() + ":";
			} else {
				ViewGroup row = (ViewGroup) child;
				for (int j = 0; j < row.getChildCount(); j++) {
					Object p = row.getChildAt(j).getTag();
					if (p != null) {
						// No space is added right after the colon; a single space goes between
						// keys.
						result += (result.endsWith(":") ? "" : " ") + ((AbsPerson) p).mKey;
					}
				}
			}
		}
		return result;
	}
}
