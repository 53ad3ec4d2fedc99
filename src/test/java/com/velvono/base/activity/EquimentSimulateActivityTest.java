/*
 * Drives the equipment simulator as it is opened from an item's detail screen. Items are picked
 * into slots through the item picker. The test checks that a slot keeps its item when the form
 * fragment's view is rebuilt, and when the simulator is closed and opened again, and that reset
 * clears it for good. The helpers act as the user's taps: open presses the detail screen's button,
 * choose taps a slot and hands the picker's result back, and slot finds the first slot of a group
 * by its title.
 */
package com.velvono.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.common.R;
import com.velvono.common.wallpapers.ItemSelectActivity;
import com.velvono.hero300.ItemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EquimentSimulateActivityTest {

	@Test
	public void aSlotKeepsItsItemAcrossARestartTheLastGroupShowsItsValueAndResetClearsIt() {
		// The item detail screen is started with the key extra 219; its button is what opens the
		// simulator.
		Intent detail = new Intent(Robolectric.setupActivity(Activity.class), ItemDetailActivity.class)
				.putExtra("key", "219");
		Activity item = Robolectric.buildActivity(ItemDetailActivity.class, detail).setup().get();

		ActivityController<EquimentSimulateActivity> sim = open(item);
		String key = choose(sim.get(), "出门装备", 2);
		assertEquals(key, slot(sim.get(), "出门装备").getTag(R.id.tag_key));

		// the form is built again, with its items, when its fragment's view is
		FragmentManager fm = sim.get().getSupportFragmentManager();
		Fragment form = sim.get().mEquimentSimulateFragment.mItemPublishFragment;
		// Detaching and then attaching the form fragment destroys and rebuilds its view;
		// executePendingTransactions makes each step take effect before the next one.
		fm.beginTransaction().detach(form).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(form).commit();
		fm.executePendingTransactions();
		assertEquals(key, slot(sim.get(), "出门装备").getTag(R.id.tag_key));

		// the last group shows its stat totals and value
		choose(sim.get(), "后期神装", 0);
		// text_prop is read after an item enters the 后期神装 group, and it must mention both 属性价值 and
		// 实价.
		String stats = ((TextView) sim.get().findViewById(R.id.text_prop)).getText().toString();
		assertTrue(stats, stats.contains("属性价值") && stats.contains("实价"));

		// the screen saves as it goes away and brings the slot back when it opens again
		sim.pause().stop().destroy();
		sim = open(item);
		assertEquals(key, slot(sim.get(), "出门装备").getTag(R.id.tag_key));

		sim.get().findViewById(R.id.btn_reset).performClick();
		assertNull(slot(sim.get(), "出门装备").getTag(R.id.tag_key));
		// After reset the empty slot is saved as well, so a newly opened simulator also shows it
		// empty.
		sim.pause().stop().destroy();
		assertNull(slot(open(item).get(), "出门装备").getTag(R.id.tag_key));
	}

	/** Picks the entry at this position of the item picker into the group's first slot. */
	private static String choose(Activity sim, String group, int position) {
		slot(sim, group).performClick();
		// The slot's click starts ItemSelectActivity for a result. Its intent builds the picker,
		// and receiveResult hands the picker's result code and intent back to sim, as the
		// framework would on return.
		ShadowActivity.IntentForResult pick = shadowOf(sim).getNextStartedActivityForResult();
		Activity select = Robolectric.buildActivity(ItemSelectActivity.class, pick.intent).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.grid_items);
		// The key is read before the click so the caller can compare it with the slot's tag_key.
		String key = ((AbsPerson) grid.getItemAtPosition(position)).mKey;
		shadowOf(grid).performItemClick(position);
		shadowOf(sim).receiveResult(pick.intent, shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
		return key;
	}

	/** The simulator as the item screen's button opens it. */
	private static ActivityController<EquimentSimulateActivity> open(Activity item) {
		item.findViewById(R.id.btn_equiment).performClick();
		ActivityController<EquimentSimulateActivity> sim = Robolectric.buildActivity(
				EquimentSimulateActivity.class, shadowOf(item).getNextStartedActivity()).setup();
		// Idling the main looper runs the posted work, so the slots are filled before the caller
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return sim;
	}

	/** The first slot of the group with this title. */
	private static View slot(Activity sim, String group) {
		ViewGroup groups = (ViewGroup) sim.findViewById(R.id.contain_group);
		for (int i = 0; i < groups.getChildCount(); i++) {
			TextView title = (TextView) groups.getChildAt(i).findViewById(R.id.txt_title);
			if (title != null && title.getText().toString().equals(group))
				return ((ViewGroup) groups.getChildAt(i).findViewById(R.id.contain_add)).getChildAt(0);
		}
		// Fails the test with the group title as its message when no group shows that title.
		throw new AssertionError(group);
	}
}
