/*
 * Opens the main screen with WebStandIn running, switches to the 视频 pane and checks its
 * VideoGridView. Choosing the 游戏前瞻 column and then searching 团战 must each replace the grid's
 * titles. A tap on the second search result must start WebViewActivity with that video's page URL.
 * The grid fills asynchronously, so every list check goes through titles, which polls.
 */
package com.velvono.hero300;

import static org.junit.Assert.assertEquals;
import static com.velvono.base.fragment.PublishBuildTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.video.ui.VideoGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.web.WebStandIn;

/** The 视频 pane of the running main screen: a column, a search and a tap on a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPaneTest {

	private WebStandIn mWeb;

	@Before
	public void startWeb() throws Exception {
		mWeb = WebStandIn.start();
	}

	@After
	public void stopWeb() throws Exception {
		mWeb.stop();
	}

	@Test
	public void aColumnAndASearchListTheirVideosAndATapOpensOne() throws Exception {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		find(root, "视频").performClick();
		// Idling runs the work posted by the tab click before the pane and its grid are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View pane = main.findViewById(R.id.main_video);
		VideoGridView grid = (VideoGridView) pane.findViewById(com.velvono.common.R.id.list_video);

		find(pane, "游戏前瞻").performClick();
		assertEquals("游戏前瞻：300英雄 新英雄技能演示;游戏前瞻：300英雄 新皮肤展示;",
				titles(grid, "游戏前瞻：300英雄 新英雄技能演示;游戏前瞻：300英雄 新皮肤展示;"));

		((EditText) pane.findViewById(com.velvono.common.R.id.edit_search)).setText("团战");
		pane.findViewById(com.velvono.common.R.id.btn_search).performClick();
		assertEquals("300英雄 阿金解说：团战教学 第12期;300英雄 英雄四 团战集锦;",
				titles(grid, "300英雄 阿金解说：团战教学 第12期;300英雄 英雄四 团战集锦;"));

		// Position 1 is the second title in the search's expected order, so the URL below belongs
		// to that video.
		shadowOf(grid).performItemClick(1);
		assertEquals(WebViewActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("http://v.youku.com/v_show/id_XNTAwNA==.html", WebViewActivity.sWebViewParam.mUrl);
	}

	/** The grid's titles once they are the expected ones, or after 10 s. */
	private static String titles(VideoGridView grid, String expected) throws InterruptedException {
		// Polls every 100 ms, idling the main looper and rebuilding the ';'-joined names each
		// round. After 100 rounds it returns what it last read, so a mismatch fails in the
		// caller's assertEquals. An empty grid gives "".
		String titles = "";
		for (int i = 0; i < 100 && !titles.equals(expected); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			titles = "";
			for (int j = 0; j < grid.getCount(); j++)
				titles += ((NewsInfo) grid.getItemAtPosition(j)).mName + ";";
		}
		return titles;
	}
}
