/*
 * Checks DataParse over the app's bundled data under Robolectric. The tests cover the counts of
 * heroes, items, abilities and gifts, that every listed icon opens from the assets, and item build
 * trees and prices. They also cover the filters, favourites that still match after cleanPersons, a
 * hero's detail merged over its list entry, and price order of items. The last case is an item
 * list saved on the device that leaves getItems empty. Each test gets a new DataParse over the
 * application context.
 */
package com.velvono.hero300.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.DataParseUtil;
import com.velvono.abs.data.AbilityInfo;
import com.velvono.abs.data.AbsItemInfo;
import com.velvono.abs.data.SkinInfo;
import com.velvono.common.umeng.UMengSnsUtil;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataParseTest {
	private Context mCtx;
	private DataParse mParse;

	@Before
	public void setUp() {
		// As Welcome does first: the data folders are found through the current activity.
		UMengSnsUtil.init(Robolectric.setupActivity(Activity.class));
		mCtx = RuntimeEnvironment.getApplication();
		mParse = new DataParse(mCtx);
	}

	@Test
	public void loadsHeroesItemsAbilitiesAndGiftsFromTheAssets() throws Exception {
		// These counts fix the size of the bundled lists, so changing those assets means changing
		// the numbers here.
		assertEquals(6, mParse.getPersons().size());
		assertEquals("英雄二", mParse.getPerson("102").mName);
		assertEquals(29, mParse.getItems().size());
		// five per hero and the shared basic attack
		assertEquals(31, mParse.mAbilityMgr.getAll().size());
		assertEquals("Q", ((AbilityInfo) mParse.mAbilityMgr.getByKey("101_0")).mHotkey);
		assertNotNull(mParse.mAbilityMgr.getByKey("a"));
		assertEquals(9, mParse.mGiftMgr.getAll().size());

		// every icon the lists name is shipped
		Vector<AbsPerson> all = new Vector<AbsPerson>();
		all.addAll(mParse.getPersons());
		all.addAll(mParse.getItems());
		all.addAll(mParse.mAbilityMgr.getAll());
		all.addAll(mParse.mGiftMgr.getAll());
		for (AbsPerson p : all) {
			// AssetManager.open throws when the path is absent, which fails the test. The stream
			// is closed at once.
			mCtx.getAssets().open(p.getIconAssertPath()).close();
		}

		// build tree: 220 is made of 213 and 208, and 201 goes into three items
		AbsItemInfo sword = (AbsItemInfo) mParse.mItemMgr.getByKey("220");
		sword.loadDetail(mParse.mItemMgr);
		assertEquals(2, sword.vecChildren.size());
		// mPriceNeed must be the price left after the two parts: 3000 - 1300 - 500 = 1200.
		assertEquals(3000 - 1300 - 500, sword.mPriceNeed);
		AbsItemInfo blade = (AbsItemInfo) mParse.mItemMgr.getByKey("201");
		blade.loadDetail(mParse.mItemMgr);
		assertEquals(3, blade.vecParents.size());
	}

	@Test
	public void filtersMatchTheKeysOfTheData() {
		mParse.setPersonFilter("法\n系");
		// assertKeys also checks order, so a filter must return the heroes in the order of the
		// data.
		assertKeys(mParse.getPersonsFiltered(), "102");
		mParse.setPersonFilter("近\n战");
		assertKeys(mParse.getPersonsFiltered(), "101", "103", "106");
		mParse.setPersonFilter("全\n部");
		assertEquals(6, mParse.getPersonsFiltered().size());
		mParse.setPersonFilter(AbsPerson.FilterBySearch("术士"));
		assertKeys(mParse.getPersonsFiltered(), "102");

		mParse.setItemFilter("光环");
		assertKeys(mParse.getItemsFiltered(), "218", "222");
		mParse.setItemFilter("消耗");
		assertKeys(mParse.getItemsFiltered(), "210", "211");

		mParse.mGiftMgr.setFilter("灵体专精");
		assertKeys(mParse.mGiftMgr.getAllByFilter(), "304", "305", "306");
	}

	@Test
	public void aFavouriteMatchesItsKeyAlsoAfterAReload() {
		AbsPerson hero = mParse.getPerson("104");
		// fav is handed the context, and the 收藏 filter still finds 104 after cleanPersons, so the
		// mark must outlive the loaded list.
		assertFalse(hero.isMatch("收藏"));
		hero.fav(mCtx);
		assertTrue(hero.isMatch("收藏"));

		mParse.cleanPersons();
		mParse.setPersonFilter("收藏");
		assertKeys(mParse.getPersonsFiltered(), "104");
		mParse.getPerson("104").unfav(mCtx);
		// The filter is not set again here, so the 收藏 filter set above must stay in force after
		// unfav.
		assertEquals(0, mParse.getPersonsFiltered().size());
	}

	@Test
	public void aHerosDetailMergesOverItsListEntry() {
		Person hero = (Person) mParse.getPerson("101");
		// An empty background marks the entry before loadDetail.
		assertEquals("", hero.getBackground());
		hero.loadDetail(mCtx);
		// the list's fields stay
		assertEquals("英雄一", hero.mName);
		assertEquals("3000", hero.mCoin);
		assertTrue(hero.isMatch("近战"));
		// the detail's are added
		assertTrue(hero.getBackground().length() > 0);
		assertEquals(3, hero.jsonRecommendItems.length());
		// an ability's name and hotkey come from the list, its numbers from the detail
		JSONObject q = hero.getAbilityJson().optJSONObject(1);
		assertEquals("斩击", q.optString("name"));
		assertEquals("Q", q.optString("hotkey"));
		assertEquals("12", q.optString("cooldown"));
		assertEquals("101_1", hero.getAbilities().get(1).mKey);
		// four abilities to combine (not the passive) and the basic attack
		Vector<AbsPerson> pick = hero.getSkillToPick();
		assertEquals(5, pick.size());
		assertEquals("a", pick.lastElement().mKey);
		// the second skin pages through its portrait and one screenshot
		Vector<SkinInfo> skins = hero.getSkins();
		assertEquals(2, skins.size());
		assertEquals(1, skins.get(0).mScreenShots.size());
		assertEquals(2, skins.get(1).mScreenShots.size());
	}

	@Test
	public void itemsAreSortedByPrice() {
		Vector<AbsPerson> items = mParse.getItems();
		for (int i = 1; i < items.size(); i++) {
			// Each neighbouring pair must be in non-decreasing price, so equal prices may come in
			// either order.
			assertTrue(((AbsItemInfo) items.get(i - 1)).mPrice <= ((AbsItemInfo) items.get(i)).mPrice);
		}
		assertEquals(50, ((AbsItemInfo) items.firstElement()).mPrice);
		assertEquals("221", items.lastElement().mKey);
		// the sort value is cleared afterwards
		assertEquals(0f, items.lastElement().mCompareFloat, 0f);
	}

	@Test
	public void anItemListOfTwentyOrFewerOnTheDeviceLeavesTheItemsEmpty() {
		// An Item built from an empty JSON object serves only to give the device folder where the
		// item list is saved.
		String dir = new Item(new JSONObject()).dirSDCardJson();
		// "[]" is an empty list, zero entries, so getItems must come back empty. The finally
		// removes the file so it does not reach other tests.
		DataParseUtil.saveData("[]", dir, Const.FILE_ITEM_LIST);
		try {
			assertEquals(0, mParse.getItems().size());
		} finally {
			DataParseUtil.deleteData(dir, Const.FILE_ITEM_LIST);
		}
	}

	private static void assertKeys(Vector<AbsPerson> persons, String... keys) {
		// Both sides end each key with a space, so the comparison checks the exact keys, their
		// count and their order. For example, 101 and 103 give "101 103 ".
		String found = "";
		for (AbsPerson p : persons) {
			found += p.mKey + " ";
		}
		String expected = "";
		for (String k : keys) {
			expected += k + " ";
		}
		assertEquals(expected, found);
	}
}
