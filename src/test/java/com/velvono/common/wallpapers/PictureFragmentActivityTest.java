/*
 * Exercises PictureFragmentActivity, opened from a hero's skin grid and by direct calls. One test
 * pages through a skin's three pictures, saves the one shown and shares it. Another opens a second
 * viewer over the first and checks that destroying it drops its page from the static
 * AllViewFragmetns set, while the first viewer keeps its GIF and its count. The last checks that a
 * 4000-pixel-wide picture is decoded smaller. Files written under BitmapToolkit.DIR_DEFAULT during
 * a test are deleted by comparison with a listing taken before it.
 */
package com.velvono.common.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.hero300.PersonDetailActivity;
import com.velvono.hero300.PersonDetailActivityTest;
import com.velvono.hero300.data.DataParse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;
import stubs.web.WebStandIn;

/** A skin's pictures, from the hero's skin grid: paged, saved to the device and shared. */
@RunWith(RobolectricTestRunner.class)
public class PictureFragmentActivityTest {
	/**
	 * This folder is read directly to compare its file byte for byte with the saved copy.
	 */
	private static final String SITE = "stubs/web/sites/data.300hero.net/images/skin/";
	/**
	 * This is the prefix for the picture addresses passed to the viewer in the second and third
	 * tests.
	 */
	private static final String URL = "http://data.300hero.net/images/skin/";
	/**
	 * These are the files under DIR_DEFAULT before the test, and anything not in this set is
	 * deleted in tearDown.
	 */
	private Set<File> mFiles;

	@Before
	public void setUp() {
		mFiles = PersonDetailActivityTest.files(new File(BitmapToolkit.DIR_DEFAULT), new HashSet<File>());
	}

	/** Takes away what the viewer saved on the device: the copy, the downloads. */
	@After
	public void tearDown() {
		// A file listed now but not before the test was written during it and is deleted, while
		// older files are left alone.
		for (File f : PersonDetailActivityTest.files(new File(BitmapToolkit.DIR_DEFAULT), new HashSet<File>())) {
			if (!mFiles.contains(f)) {
				f.delete();
			}
		}
	}

	@Test
	public void aSkinsPicturesPageSaveAndShare() throws Exception {
		WebStandIn.start();
		FragmentActivity pane = Robolectric.setupActivity(FragmentActivity.class);
		UMengSnsUtil.init(pane);
		// viewDetail on hero 103 only records an intent, so the detail screen is built from that
		// intent, as the viewer is after the skin click.
		DataParse.instance(pane).getPerson("103").viewDetail(pane);
		PersonDetailActivity hero = Robolectric.buildActivity(PersonDetailActivity.class,
				shadowOf(pane).getNextStartedActivity()).setup().get();
		// 节日造型: its picture, a screenshot and an animated one
		GridView skins = (GridView) hero.findViewById(R.id.grid_skins);
		// Position 1 of the skin grid is the skin whose three pictures the viewer then counts as
		// 1/3.
		skins.performItemClick(null, 1, 1);
		PictureFragmentActivity viewer = Robolectric.buildActivity(PictureFragmentActivity.class,
				shadowOf(hero).getNextStartedActivity()).setup().get();
		assertEquals("1/3", text(viewer, R.id.btn_index));
		ImageView picture = (ImageView) page(viewer, 0).findViewById(R.id.image_picture);
		// The picture loads asynchronously, so waitFor polls until the image has a drawable.
		waitFor(picture);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);

		viewer.findViewById(R.id.btn_wallpaper).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		// The toast shows the saved path after a fixed prefix, and cutting off the prefix gives
		// the file to compare.
		assertTrue(saved, saved.startsWith("文件已经保存在" + BitmapToolkit.DIR_SAVED));
		File file = new File(saved.substring("文件已经保存在".length()));
		// The bytes must match 103_1.png exactly, so the picture is saved as served, not
		// re-encoded.
		assertArrayEquals(BitmapToolkit.getBytesFromFile(SITE + "103_1.png"),
				BitmapToolkit.getBytesFromFile(file.getAbsolutePath()));

		viewer.findViewById(R.id.umc_share).performClick();
		// Sharing shows the share text with the skin name, 节日造型, placed between the tag and the
		// suffix.
		assertEquals("[图片] 节日造型 (来自《hero300》)", ShadowToast.getTextOfLatestToast());

		// the GIF goes through the GIF decoder
		((ViewPager) viewer.findViewById(R.id.picture_pager)).setCurrentItem(2, false);
		// setCurrentItem without animation updates the counter to 3/3 at once.
		assertEquals("3/3", text(viewer, R.id.btn_index));
		ImageView gif = (ImageView) page(viewer, 2).findViewById(R.id.gif_view);
		waitFor(gif);
		// The third picture is a GIF, so it lands in gif_view as a GifDrawable rather than in
		// image_picture.
		assertTrue(gif.getDrawable() instanceof GifDrawable);
	}

	/**
	 * A viewer opened over another and closed again: the first keeps its own pictures, its GIF
	 * and its count; the video button follows the page shown.
	 */
	@Test
	public void aSecondViewerLeavesTheFirstAsItWas() throws Exception {
		WebStandIn.start();
		FragmentActivity pane = Robolectric.setupActivity(FragmentActivity.class);
		// StringToNewsInfo wraps each address in a NewsInfo, and only the first gets a video
		// address, so the video button shows only on that page.
		Vector<NewsInfo> pictures = PictureFragmentActivity.StringToNewsInfo(pane, new String[] {
				URL + "102_1.png", URL + "103_1_2.gif" });
		pictures.get(0).mVideoUrl = "video节日造型";
		PictureFragmentActivity.viewActivity(pane, pictures);
		PictureFragmentActivity first = Robolectric.buildActivity(PictureFragmentActivity.class,
				shadowOf(pane).getNextStartedActivity()).setup().get();
		View video = first.findViewById(R.id.btn_video);
		assertEquals(View.VISIBLE, video.getVisibility());
		((ViewPager) first.findViewById(R.id.picture_pager)).setCurrentItem(1, false);
		// Moving to page 1, which has no video address, hides the button.
		assertEquals(View.GONE, video.getVisibility());
		ImageView gif = (ImageView) page(first, 1).findViewById(R.id.gif_view);
		waitFor(gif);

		// The second viewer is opened from the first with a single picture, and its controller is
		// kept so it can be run through to destroy.
		PictureFragmentActivity.viewActivity(first, URL + "102_1_1.png");
		ActivityController<PictureFragmentActivity> second = Robolectric.buildActivity(
				PictureFragmentActivity.class, shadowOf(first).getNextStartedActivity()).setup();
		page(second.get(), 0);
		// The pager's fragment adapter tags each page as android:switcher, then the pager id, then
		// the position, which is how the page is found here.
		Fragment page = second.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.picture_pager + ":0");
		// AllViewFragmetns is static, so the second viewer's page joins the same set as the first
		// viewer's pages.
		assertTrue(PictureFragmentActivity.ViewFragment.AllViewFragmetns.contains(page));
		second.pause().stop().destroy();
		// Destroying the second viewer removes its page from the set, while the first viewer's GIF
		// keeps its drawable.
		assertFalse(PictureFragmentActivity.ViewFragment.AllViewFragmetns.contains(page));
		assertTrue(gif.getDrawable() instanceof GifDrawable);
		((ViewPager) first.findViewById(R.id.picture_pager)).setCurrentItem(0, false);
		// The first viewer's counter still uses its own count of 2.
		assertEquals("1/2", text(first, R.id.btn_index));
	}

	/** A picture wider than the screen is decoded to about twice the screen's width, not whole. */
	@Test
	public void aWidePictureIsDecodedSmaller() throws Exception {
		FragmentActivity pane = Robolectric.setupActivity(FragmentActivity.class);
		NewsInfo wide = new NewsInfo();
		wide.mIcon = URL + "wide.png";
		// A 4000 by 10 PNG is written straight into the cache file for the address, so the view
		// finds it without a download.
		ImageIO.write(new BufferedImage(4000, 10, BufferedImage.TYPE_INT_RGB), "png",
				AQUtility.getCacheFile(AQUtility.getCacheDir(pane), wide.mIcon));
		ImageView picture = (ImageView) new SinglePictureView(pane, wide).findViewById(R.id.image_picture);
		waitFor(picture);
		// A width below 4000 shows the bitmap was scaled down while decoding rather than kept
		// whole.
		assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() < 4000);
	}

	/** The view of a page, as the pager's adapter tags its fragments. */
	private static View page(FragmentActivity viewer, int position) {
		// Idling first lets the pager attach the fragment for that position before it is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		return viewer.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.picture_pager + ":" + position).getView();
	}

	private static void waitFor(ImageView image) throws InterruptedException {
		// This runs up to 400 rounds of idling with a 25 ms sleep, but unlike waitLoaded it
		// returns quietly on timeout and leaves the failure to the caller's assertion.
		for (int i = 0; i < 400 && image.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	private static String text(FragmentActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
