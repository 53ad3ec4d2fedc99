/*
 * Opens each hero's detail screen from a bare FragmentActivity host: viewDetail records an Intent
 * there, and the next helper builds the detail screen from it. The profile test reads the header,
 * abilities, attributes and skins, follows the links to an item and to a related hero, pages
 * through the group passed to viewDetail, and checks that the favourite persists. The other tests
 * switch each tab in and back out, and recreate the screen. setUp snapshots the files under
 * DIR_DEFAULT and tearDown deletes the new ones; DataUpdateTest reuses files for the same
 * bookkeeping.
 */
package com.velvono.hero300;

import static com.velvono.base.fragment.PublishBuildTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.hero300.data.DataParse;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.web.WebStandIn;

/**
 * A hero's detail screen as a tap in a group of the hero pane opens it: the 简介 on the shipped
 * data, paging through the group, the favourite, and the other tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {
	/**
	 * The host on which viewDetail is called; its next started Intent opens the detail screen.
	 */
	private FragmentActivity mPane;
	private Set<File> mFiles;

	@Before
	public void setUp() throws Exception {
		mFiles = files(new File(BitmapToolkit.DIR_DEFAULT), new HashSet<File>());
		WebStandIn.start();
		mPane = Robolectric.setupActivity(FragmentActivity.class);
		UMengSnsUtil.init(mPane);
	}

	/** Takes away what the screens saved on the device (pictures the tabs fetched). */
	@After
	public void tearDown() {
		for (File f : files(new File(BitmapToolkit.DIR_DEFAULT), new HashSet<File>())) {
			// Files that existed before setUp are kept.
			if (!mFiles.contains(f)) {
				f.delete();
			}
		}
	}

	@Test
	public void profileShowsTheHerosDataAndPagesThroughItsGroup() {
		PersonDetailActivity hero = openFirstOf("101", "102");
		assertTrue(text(hero, R.id.text_header).startsWith("疾风剑客 英雄一\n物理 近战"));
		// (?s) lets .* span line breaks; the tag text must contain 3000 and end in 120.
		assertTrue(text(hero, R.id.text_header_tags).matches("(?s).*3000.*120"));
		assertEquals("迅步 斩击 旋风 突进 疾风连斩", abilities(hero));
		View attribute = items(hero, R.id.attribute_view).getChildAt(0);
		// The first attribute row gives its title, base value and level value, joined by spaces.
		assertEquals("生命值 +560 86", text(attribute, R.id.txt_title) + " " + text(attribute, R.id.txt_base)
				+ " " + text(attribute, R.id.txt_level));
		Adapter skins = ((AdapterView<?>) hero.findViewById(R.id.grid_skins)).getAdapter();
		assertEquals(2, skins.getCount());
		assertEquals("经典造型", ((AbsPerson) skins.getItem(0)).mName);

		// the first skill's text is shown; a skill's tap shows its whole text
		String skill = text(hero.findViewById(R.id.ability_view), R.id.group_content);
		assertTrue(skill, skill.startsWith("迅步"));
		// Child 4 is the fifth ability in the list above; tapping it replaces the shown text with
		// that ability's full text.
		items(hero, R.id.ability_view).getChildAt(4).performClick();
		skill = text(hero.findViewById(R.id.ability_view), R.id.group_content);
		assertTrue(skill, skill.startsWith("疾风连斩\n[R]"));
		assertTrue(skill, skill.contains("对目标造成160/240/320点伤害。\n\n大招冷却较长"));

		// a recommended item opens the item, a relation the hero
		ViewGroup start = (ViewGroup) items(hero, R.id.item_order_view).getChildAt(0).findViewById(R.id.contain_add);
		// Cell 0 of the first recommended-item row opens the item screen for key 209.
		start.getChildAt(0).performClick();
		Intent item = shadowOf(hero).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("209", item.getStringExtra("key"));
		ViewGroup partners = (ViewGroup) items(hero, R.id.relation_order_view).getChildAt(0)
				.findViewById(R.id.contain_add);
		partners.getChildAt(0).performClick();
		// The partner opens on a separate screen, so hero still shows 英雄一 afterwards.
		PersonDetailActivity partner = next(hero, PersonDetailActivity.class);
		assertTrue(text(partner, R.id.text_header).contains("英雄五"));

		// the group it was opened from: 英雄一, 英雄二
		assertFalse(hero.findViewById(R.id.btn_prev).isEnabled());
		hero.findViewById(R.id.btn_next).performClick();
		assertTrue(text(hero, R.id.text_header).startsWith("烈焰术士 英雄二"));
		assertEquals("余烬 火球 烈焰之墙 灼热 流星火雨", abilities(hero));
		// that hero's first skill is shown, not the previous one's
		skill = text(hero.findViewById(R.id.ability_view), R.id.group_content);
		assertTrue(skill, skill.startsWith("余烬"));
		assertFalse(hero.findViewById(R.id.btn_next).isEnabled());
		hero.findViewById(R.id.btn_prev).performClick();
		assertTrue(text(hero, R.id.text_header).startsWith("疾风剑客 英雄一"));

		// the favourite is kept for the next time the hero is opened
		assertEquals("收藏", text(hero, R.id.btn_fav));
		hero.findViewById(R.id.btn_fav).performClick();
		assertEquals("取消\n收藏", text(hero, R.id.btn_fav));
		// Opening hero 101 again, on its own, must show the favourite that was set before.
		assertEquals("取消\n收藏", text(openFirstOf("101"), R.id.btn_fav));
	}

	@Test
	public void eachTabOpensItsPaneForTheHeroAndBackReturnsToTheProfile() throws Exception {
		PersonDetailActivity hero = openFirstOf("101");
		// Tab labels and pane ids are listed in the same order.
		String[] tabs = { "原创", "神装", "攻略", "视频" };
		int[] panes = { R.id.m_creative, R.id.m_fragment_2, R.id.m_strategy, R.id.m_video };
		for (int i = 0; i < tabs.length; i++) {
			hero.getRightView(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup pane = (ViewGroup) hero.findViewById(panes[i]);
			assertEquals(tabs[i], View.VISIBLE, pane.getVisibility());
			assertEquals(View.GONE, hero.findViewById(R.id.m_profile).getVisibility());
			assertTrue(tabs[i], pane.getChildCount() > 0);
			// Index 2 is 攻略. Its list fills later, and its first article must belong to this hero.
			if (i == 2) {
				// the hero's own articles
				AdapterView<?> list = (AdapterView<?>) hero.findViewById(R.id.list_strategy);
				waitFilled(list);
				assertTrue(list.getItemAtPosition(0).toString(), ((AbsPerson) list.getItemAtPosition(0)).mName
						.startsWith("英雄一"));
			}
			if (i == 3) {
				waitFilled((AdapterView<?>) hero.findViewById(R.id.list_select_video));
			}
			// Back must be consumed (it returns true) while a tab pane shows, and it must bring
			// back the profile.
			assertTrue(hero.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_BACK)));
			assertEquals(View.VISIBLE, hero.findViewById(R.id.m_profile).getVisibility());
			assertEquals(View.GONE, pane.getVisibility());
		}
	}

	@Test
	public void theScreenComesBackWithItsHeroWhenTheSystemRecreatesIt() {
		// Opens the detail screen without a group; the Intent it records is used to build the
		// screen.
		DataParse.instance(mPane).getPerson("101").viewDetail(mPane);
		ActivityController<PersonDetailActivity> hero = Robolectric.buildActivity(PersonDetailActivity.class,
				shadowOf(mPane).getNextStartedActivity()).setup();
		hero.get().getRightView("神装").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The recreated screen must show the same hero, and reopening 神装 must leave exactly one
		// child in its pane.
		hero.recreate();
		assertTrue(text(hero.get(), R.id.text_header).startsWith("疾风剑客 英雄一"));
		hero.get().getRightView("神装").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) hero.get().findViewById(R.id.m_fragment_2)).getChildCount());
	}

	/** The detail screen of the first hero, tapped in a pane's group of these heroes. */
	private PersonDetailActivity openFirstOf(String... keys) {
		Vector<AbsPerson> group = new Vector<AbsPerson>();
		for (String key : keys) {
			group.add(DataParse.instance(mPane).getPerson(key));
		}
		// The group and start index 0 are passed, so prev and next page through the given keys in
		// order.
		group.get(0).viewDetail(mPane, group, 0);
		return next(mPane, PersonDetailActivity.class);
	}

	/** The files under dir and its folders. */
	public static Set<File> files(File dir, Set<File> out) {
		// listFiles returns null for a missing or unreadable directory. The loop condition then
		// skips it and the set is left as it was.
		File[] list = dir.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].isDirectory()) {
				// The recursion adds to the same set, so files from every depth end up in out.
				files(list[i], out);
			} else {
				out.add(list[i]);
			}
		}
		return out;
	}

	private static void waitFilled(AdapterView<?> list) throws InterruptedException {
		// Waits up to 400 rounds of 25 ms while the adapter is missing or empty, then asserts that
		// it has items.
		for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(list.getAdapter().getCount() > 0);
	}

	private static ViewGroup items(Activity screen, int groupId) {
		// A group view keeps its rows inside its child with id group_items.
		return (ViewGroup) screen.findViewById(groupId).findViewById(R.id.group_items);
	}

	/** The first line of each ability's header. */
	private static String abilities(Activity screen) {
		ViewGroup items = items(screen, R.id.ability_view);
		String result = "";
		for (int i = 0; i < items.getChildCount(); i++) {
			result += (i > 0 ? " " : "") + text(items.getChildAt(i), R.id.text_head).split("\n")[0];
		}
		return result;
	}

	private static String text(Activity screen, int id) {
		// Searches the whole window, so views outside the content area are found too.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
