package com.velvono.hero300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.base.fragment.FilterFragment;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.hero300.data.DataParse;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hero and item panes of the main screen (PersonSelectActivity's FilterFragments) on the
 * shipped data: groups, side filters, the 筛选 picker and search.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPanesTest {
	private FragmentActivity mHost;
	private PersonSelectActivity mMain;

	@Before
	public void setUp() {
		mHost = Robolectric.setupActivity(FragmentActivity.class);
		UMengSnsUtil.init(mHost);
		mMain = new PersonSelectActivity();
		mMain.mParse = new DataParse(mHost);
	}

	@Test
	public void heroPaneGroupsFavouritesFirstAndSearches() {
		AbsPerson hero = mMain.mParse.getPerson("104");
		hero.fav(mHost);
		FilterFragment pane = show(mMain.new HeroFragment());
		assertEquals("收藏 全部:104 | 全部 全部:101 102 103 104 105 106", MainScreenTest.groups(pane.getView()));

		EditText search = (EditText) pane.getView().findViewById(R.id.edit_search);
		search.setText("术士");
		pane.getView().findViewById(R.id.btn_search).performClick();
		waitLoaded(pane);
		assertEquals("全部 搜索:术士:102", MainScreenTest.groups(pane.getView()));

		// the side button brings the whole list back
		sideButton(pane, "全部").performClick();
		waitLoaded(pane);
		assertEquals("收藏 全部:104 | 全部 全部:101 102 103 104 105 106", MainScreenTest.groups(pane.getView()));
	}

	@Test
	public void heroPickerFiltersAndADismissedOneChangesNothing() {
		FilterFragment pane = show(mMain.new HeroFragment());
		GridSelectActivity picker = openPicker(pane, "筛选");
		// 全部 法系 物理 ...
		((GridView) picker.findViewById(R.id.grid_items)).performItemClick(null, 1, 1);
		waitLoaded(pane);
		assertEquals("全部 法系:102", MainScreenTest.groups(pane.getView()));

		picker = openPicker(pane, "筛选");
		picker.onBackPressed();
		waitLoaded(pane);
		assertEquals("全部 法系:102", MainScreenTest.groups(pane.getView()));
	}

	@Test
	public void itemPaneLoadsWhenShownAndFiltersByAttribute() {
		PersonSelectActivity.ItemFragment pane = mMain.new ItemFragment();
		show(pane);
		assertEquals("", MainScreenTest.groups(pane.getView()));
		pane.setSelected();
		waitLoaded(pane);
		String all = "光环类装备 全部:218 222 | 控制类装备 全部:219 223 | 消耗类装备 全部:210 211 | 全部类装备 全部:"
				+ keys(mMain.mParse.getItems());
		assertEquals(all, MainScreenTest.groups(pane.getView()));

		GridSelectActivity picker = openPicker(pane, "筛选");
		picker.findViewById(R.id.btn_cancer).performClick();
		waitLoaded(pane);
		assertEquals(all, MainScreenTest.groups(pane.getView()));

		picker = openPicker(pane, "筛选");
		// 攻击力 is the first attribute
		((GridView) picker.findViewById(R.id.grid_items)).performItemClick(null, 0, 0);
		waitLoaded(pane);
		mMain.mParse.setItemFilter("攻击力");
		assertEquals("控制类装备 攻击力:219 223 | 全部类装备 攻击力:"
				+ keys(mMain.mParse.getItemsFiltered()), MainScreenTest.groups(pane.getView()));
		assertEquals(7, mMain.mParse.getItemsFiltered().size());
	}

	private static String keys(Vector<AbsPerson> persons) {
		String result = "";
		for (AbsPerson p : persons) {
			result += (result.length() > 0 ? " " : "") + p.mKey;
		}
		return result;
	}

	private FilterFragment show(FilterFragment pane) {
		mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) pane)
				.commit();
		mHost.getSupportFragmentManager().executePendingTransactions();
		waitLoaded(pane);
		return pane;
	}

	private GridSelectActivity openPicker(FilterFragment pane, String quickLink) {
		ViewGroup links = (ViewGroup) pane.getView().findViewById(R.id.contain_quick_links);
		for (int i = 0; i < links.getChildCount(); i++) {
			TextView link = (TextView) links.getChildAt(i);
			if (link.getText().toString().equals(quickLink)) {
				link.performClick();
			}
		}
		Intent started = shadowOf(mHost).getNextStartedActivity();
		assertNotNull(started);
		return Robolectric.buildActivity(GridSelectActivity.class, started).setup().get();
	}

	private static View sideButton(FilterFragment pane, String key) {
		ViewGroup btns = (ViewGroup) pane.getView().findViewById(R.id.contain_btns);
		for (int i = 0; i < btns.getChildCount(); i++) {
			if (key.equals(btns.getChildAt(i).getTag())) {
				return btns.getChildAt(i);
			}
		}
		throw new AssertionError(key);
	}

	/** Runs the main looper until the background load has been shown. */
	private static void waitLoaded(FilterFragment pane) {
		View loading = pane.getView().findViewById(R.id.view_loading);
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (loading.getVisibility() != View.VISIBLE) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("still loading");
	}
}
