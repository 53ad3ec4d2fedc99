/*
 * Drives the data update end to end under Robolectric. The first test reaches the update screen
 * from the main screen through About, polls the update's log while pumping the main looper, then
 * checks the written items.json and the item list. Other tests stop WebStandIn so the data site
 * cannot be reached, destroy the screen while its log lines are still queued, and check the gift
 * picture lookup. Each test starts WebStandIn and snapshots the files under
 * BitmapToolkit.DIR_DEFAULT. Teardown stops it, deletes only the files that appeared during the
 * test, and clears the items held by DataParse.
 */
package com.velvono.hero300;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velvono.base.fragment.PublishBuildTest.find;
import static com.velvono.base.fragment.PublishBuildTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvono.abs.AbsUpdateActivity;
import com.velvono.common.R;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.Gift;
import com.velvono.hero300.data.Item;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {

	private WebStandIn mWeb;

	/**
	 * Files present before each test; cleanUp deletes only files missing from this set, so data
	 * that existed before the run survives.
	 */
	private final Set<File> mFilesBefore = new HashSet<File>();

	@Before
	public void startWeb() throws Exception {
		mWeb = WebStandIn.start();
		// PersonDetailActivityTest.files walks the directory recursively and adds every plain file
		// to the given set.
		PersonDetailActivityTest.files(new File(BitmapToolkit.DIR_DEFAULT), mFilesBefore);
	}

	@After
	public void cleanUp() throws Exception {
		mWeb.stop();
		Set<File> now = PersonDetailActivityTest.files(new File(BitmapToolkit.DIR_DEFAULT), new HashSet<File>());
		now.removeAll(mFilesBefore);
		for (File f : now)
			f.delete();
		// DataParse.instance is shared across activities and tests, so the items an update added
		// are cleared here rather than left for the next test.
		DataParse.instance(RuntimeEnvironment.getApplication()).cleanItems();
	}

	@Test
	public void anUpdateWritesItemsJsonAndTheItemListThenShowsTheNewItem() throws Exception {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		main.findViewById(com.velvono.hero300.R.id.btn_about).performClick();
		// Robolectric does not launch activities, so the Intent that main recorded is taken with
		// Start.next and passed to buildActivity. The update screen is reached from About the same
		// way.
		Activity about = Robolectric.buildActivity(AboutActivity.class, Start.next(main)).setup().get();
		about.findViewById(R.id.btn_update).performClick();
		Activity update = Robolectric.buildActivity(UpdateActivity.class, Start.next(about)).setup().get();
		// no action keys are configured, so the update runs as the screen opens
		TextView log = (TextView) update.findViewById(R.id.text_log);
		// This waits at most 300 rounds of 100 ms, about 30 s, for the success line. Tasks the
		// update thread posts only run when the test idles the main looper, so each round idles
		// it.
		for (int i = 0; i < 300 && !log.getText().toString().contains("更新成功,返回后生效"); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The whole log is the failure message, so a timeout shows what the update wrote.
		assertTrue(log.getText().toString(), log.getText().toString().contains("更新物品霜语法杖"));
		// An Item built from an empty JSONObject is used only for the directory returned by
		// dirSDCardJson().
		String json = new String(BitmapToolkit.getBytesFromFile(
				new Item(new JSONObject()).dirSDCardJson() + "items.json"), "UTF-8");
		assertTrue(json.contains("\"name\":\"霜语法杖\""));

		// the item list of the data pane
		View root = main.getWindow().getDecorView();
		// tap switches the data pane to its item tab by label; the list fills later, so the loop
		// waits up to 100 × 50 ms.
		tap(root, "物品");
		for (int i = 0; i < 100 && find(root, "霜语法杖") == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(find(root, "霜语法杖") != null);
	}

	@Test
	public void anUpdateThatCannotReachTheDataSiteKeepsTheItemListAndSaysSo() throws Exception {
		// With WebStandIn stopped before the screen opens, the update cannot reach the data site.
		mWeb.stop();
		Activity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		TextView log = (TextView) update.findViewById(R.id.text_log);
		// (?s) lets . match newlines, so the loop ends as soon as either the failure word or the
		// success phrase appears anywhere in the multi-line log.
		for (int i = 0; i < 300 && !log.getText().toString().matches("(?s).*(失败|返回后生效).*"); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(log.getText().toString(), log.getText().toString().contains("更新物品列表失败"));
		assertFalse(log.getText().toString().contains("返回后生效"));
		// The item list loaded before the failed update must still be non-empty.
		assertTrue(DataParse.instance(RuntimeEnvironment.getApplication()).getItems().size() > 0);
	}

	@Test
	public void leavingTheUpdateScreenWhileItsLogLinesAreQueuedDoesNotCrash() throws Exception {
		ActivityController<UpdateActivity> update = Robolectric.buildActivity(UpdateActivity.class).create();
		// the update's thread has queued a log line for the screen
		for (int i = 0; i < 600 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(50);
		// The loop above sleeps up to 600 × 50 ms until the main looper holds work the update
		// thread posted. Destroying the screen first and then idling runs that work against a
		// destroyed screen, and the test passes only if this throws nothing.
		update.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// mThread is read with a null target, so it is a static field of AbsUpdateActivity. The
		// loop waits up to 30 s for it to become null, so the thread does not outlive the test.
		Field thread = AbsUpdateActivity.class.getDeclaredField("mThread");
		thread.setAccessible(true);
		for (int i = 0; i < 300 && thread.get(null) != null; i++)
			Thread.sleep(100);
	}

	@Test
	public void theGiftPictureCheckFindsNoDefaultAndKeepsAShownPicture() {
		Context ctx = RuntimeEnvironment.getApplication();
		Gift none = new Gift();
		none.mKey = "none";
		// A gift whose key matches no picture must report none.
		assertFalse(none.existAvatar(ctx));
		// Uses the first gift of the data DataParse has already loaded.
		Gift gift = (Gift) DataParse.instance(ctx).mGiftMgr.getAll().get(0);
		Bitmap shown = gift.getAvatar(ctx);
		assertTrue(gift.existAvatar(ctx));
		// Checking that a picture exists must not recycle the bitmap getAvatar already returned
		// for display.
		assertFalse(shown.isRecycled());
	}
}
