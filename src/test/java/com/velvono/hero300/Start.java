package com.velvono.hero300;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.web.WebStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric from its launcher, against the web stand-in. Starts
 * Welcome with the launcher intent, follows the activity it starts to the main screen, prints the
 * texts each screen shows and saves a PNG of it under target/. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		WebStandIn web = WebStandIn.start();
		try {
			// The launcher intent, so Welcome is started as from the home screen.
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.velvono.hero300");
			Activity screen = Robolectric.buildActivity(Welcome.class, intent).setup().get();
			show(screen, 1);
			intent = next(screen);
			// Builds whichever activity Welcome started, taking its class from the intent.
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// Runs what the main screen posted during setup before its texts are read.
			shadowOf(Looper.getMainLooper()).idle();
			show(screen, 2);
		} finally {
			web.stop();
		}
	}

	/** Waits (10 s at most) for the activity that the screen starts. */
	static Intent next(Activity screen) throws InterruptedException {
		// 100 tries of 100 ms give the 10 s. The idle comes before each check so a posted
		// startActivity has run.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Each intent is returned once, so a later call waits for a newer one.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(100);
		}
		throw new AssertionError(screen.getClass().getSimpleName() + " started no activity");
	}

	static void show(Activity screen, int n) throws Exception {
		View root = screen.getWindow().getDecorView();
		String name = screen.getClass().getSimpleName();
		System.out.println("== " + name);
		texts(root);
		// 720 × 1280 px is the configured w360dp-h640dp at xhdpi's factor of 2.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// FileOutputStream does not create target/, so it must already exist.
		File png = new File("target", "screen-" + n + "-" + name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + png);
	}

	static void texts(View v) {
		// Skips a view that is invisible or gone, together with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("   " + ((TextView) v).getText().toString().replace('\n', ' '));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i));
	}
}
