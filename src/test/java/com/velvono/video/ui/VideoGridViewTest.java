/*
 * Exercises VideoGridView's loading directly, with WebStandIn started once for the whole class.
 * setUp builds a grid on a plain Activity and a VideoUMConfigure for the video channel of the main
 * screen's VideoFragment. init takes a column name and returns whether it set that column up, and
 * load(page) then returns that page's videos. Searches go through initView with get_search_video
 * and a query instead of init.
 */
package com.velvono.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvono.common.ui.NewsInfo;
import com.velvono.hero300.PersonSelectActivity;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoGridViewTest {

	@BeforeClass
	public static void startWeb() throws Exception {
		WebStandIn.start();
	}

	private Activity mAct;

	private VideoGridView mGrid;

	private VideoUMConfigure mChannel;

	@Before
	public void setUp() {
		mAct = Robolectric.setupActivity(Activity.class);
		mGrid = new VideoGridView(mAct);
		// the default channel of the app's video pane
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).get();
		mChannel = new VideoUMConfigure(mAct, main.new VideoFragment().mVideoChannel);
	}

	private static String titles(Vector<NewsInfo> videos) {
		StringBuilder sb = new StringBuilder();
		for (NewsInfo v : videos)
			sb.append(v.mName).append(';');
		return sb.toString();
	}

	@Test
	public void aColumnListsItsPlaylist() {
		assertTrue(mChannel.init(mGrid, mAct, 0, "游戏前瞻"));
		// load returns the page's videos to the caller, so unlike the pane test no looper idling
		// or polling is needed.
		Vector<NewsInfo> videos = mGrid.load(1);
		assertEquals("游戏前瞻：300英雄 新英雄技能演示;游戏前瞻：300英雄 新皮肤展示;", titles(videos));
		assertEquals("3:08", videos.get(0).mTime);
		assertEquals("http://r1.ykimg.com/2.png", videos.get(0).mIcon);
		// a short page is the last one
		assertEquals(0, mGrid.load(2).size());
	}

	@Test
	public void aUserColumnListsTheUsersVideosAPlaylistColumnWithoutAPlaylistNone() {
		assertTrue(mChannel.init(mGrid, mAct, 0, "最新"));
		assertEquals("300英雄 新版本前瞻：全新地图抢先看;300英雄 排位赛精彩集锦 第5期;300英雄 新手入门：基础操作教学;",
				titles(mGrid.load(1)));
		// 小智 names a user but no playlist
		assertTrue(mChannel.init(mGrid, mAct, 0, "小智"));
		assertEquals("", titles(mGrid.load(1)));
	}

	@Test
	public void searchWordsAreLeftToTheCallersSearch() {
		assertFalse(mChannel.init(mGrid, mAct, 0, "阿金解说"));
		// Neither word names a column, so init sets nothing up and returns false.
		assertFalse(mChannel.init(mGrid, mAct, 0, "version"));
	}

	@Test
	public void aSearchListsOnlyTheMatchingVideos() {
		mGrid.initView(0, mAct, "get_search_video", "300英雄 阿金解说", null);
		assertEquals("300英雄 阿金解说：团战教学 第12期;300英雄 阿金解说：五杀合集;", titles(mGrid.load(1)));
		// This call passes one more argument, an empty string. The expected titles differ from the
		// first query's, so a new initView must replace the earlier search rather than add to it.
		mGrid.initView(0, mAct, "get_search_video", "300英雄 团战", null, "");
		assertEquals("300英雄 阿金解说：团战教学 第12期;300英雄 英雄四 团战集锦;", titles(mGrid.load(1)));
		mGrid.initView(0, mAct, "get_search_video", "300英雄 没有这个视频", null);
		// A query that matches nothing yields an empty page, not an error.
		assertEquals(0, mGrid.load(1).size());
	}
}
