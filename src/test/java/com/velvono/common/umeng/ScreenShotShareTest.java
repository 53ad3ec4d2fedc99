/*
 * Presses the Menu key on PersonSelectActivity, picks the first entry in the dialog, and checks
 * that a screenshot file was written and the share toast appeared. The Config qualifier fixes a
 * 360 by 640 dp screen for the shot.
 */
package com.velvono.common.umeng;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.velvono.common.utils.BitmapToolkit;
import com.velvono.hero300.PersonSelectActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Menu key's 截图并分享: the screen is shot and handed to the share service with the app's text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScreenShotShareTest {
	/**
	 * This is the file the shot is expected in, and tearDown deletes it so that a later run cannot
	 * pass on an old file.
	 */
	private final File mShot = new File(BitmapToolkit.DIR_DEFAULT, "screenshot.jpg");

	@After
	public void tearDown() {
		mShot.delete();
	}

	@Test
	public void menuKeyShotReachesTheShare() {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// onKeyUp is called directly with a Menu key-up event, after which the menu is the latest
		// AlertDialog.
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		// Idling lets the queued capture and share run before the file length and the toast are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mShot.length() > 0);
		assertTrue(ShadowToast.showedToast("[图片]  (来自《hero300》)"));
	}
}
