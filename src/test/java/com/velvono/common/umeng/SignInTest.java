/*
 * Walks both routes into sign-in: UMengLoginImpl.onLogin on the community side, and the account
 * button on a comment list screen. Each route starts UMengLoginActivity, where a platform button
 * leads on to SettingActivity, and the test follows the chain with PublishBuildTest.next. The
 * first route only checks the account the listener receives. The second completes a visitor
 * profile and then posts, so the new name shows on the comment.
 */
package com.velvono.common.umeng;

import static com.velvono.base.fragment.PublishBuildTest.first;
import static com.velvono.base.fragment.PublishBuildTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.ui.activities.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.web.WebStandIn;

/**
 * Sign-in: asked for by the community (through UMengLoginImpl, whose listener hears of the
 * account) and by a screen that needs it; a visitor becomes the author of what they post.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * A one-slot array lets the anonymous listener store the account it receives.
	 */
	private final CommUser[] mHeard = new CommUser[1];
	private WebStandIn mWeb;

	@Before
	public void setUp() throws Exception {
		// The WebStandIn handle is kept so tearDown can stop it after each test.
		mWeb = WebStandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		mWeb.stop();
	}

	@Test
	public void sinaAndVisitorSignInsComplete() {
		Activity host = Robolectric.setupActivity(Activity.class);
		UMengSnsUtil.init(host);
		// the community asks the app for a sign-in and waits for the account
		new UMengLoginImpl().onLogin(host, new LoginListener() {
			public void onStart() {
			}

			public void onComplete(int errCode, CommUser user) {
				mHeard[0] = user;
			}
		});
		UMengLoginActivity login = next(host, UMengLoginActivity.class);
		login.findViewById(R.id.sina_platform_btn).performClick();
		SettingActivity settings = next(login, SettingActivity.class);
		// The login screen finishes as soon as a platform is chosen.
		assertTrue(login.isFinishing());
		assertTrue(mHeard[0].id.startsWith("sina_"));
		settings.finish();
		// Closing settings without saving leaves isLogined false, even though the listener already
		// holds an account.
		assertEquals(false, UMengSnsUtil.instance().isLogined());

		// a screen that needs a sign-in asks for it first
		UMCommentListActivity.viewActivity(host, "um_talk", "谈天说地", 0);
		// viewActivity only records an intent on host, so the screen is built from that intent,
		// and its controller is kept for the pause and resume below.
		ActivityController<UMCommentListActivity> shown = Robolectric.buildActivity(
				UMCommentListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		UMCommentListActivity list = shown.get();
		TextView account = (TextView) list.findViewById(R.id.btn_set);
		assertEquals("账户未登录 点击登录", account.getText().toString());
		account.performClick();
		login = next(list, UMengLoginActivity.class);
		login.findViewById(R.id.visitor_platform_btn).performClick();
		settings = next(login, SettingActivity.class);
		// first() finds the first EditText and the first Button under the settings window, and the
		// name typed here becomes the visitor's display name.
		first(settings.getWindow().getDecorView(), EditText.class).setText("路过的");
		first(settings.getWindow().getDecorView(), Button.class).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
		assertTrue(UMengSnsUtil.instance().isLogined());

		// The account label is checked only after a pause and resume, not right after sign-in.
		shown.pause().resume();
		assertEquals("账户设置", account.getText().toString());
		((EditText) list.findViewById(R.id.edit_content)).setText("大家好");
		list.findViewById(R.id.btn_configure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) list.findViewById(R.id.list_t);
		// Row 0 is drawn straight from the adapter rather than read from the grid's children.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("路过的", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
	}
}
