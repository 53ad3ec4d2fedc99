/*
 * Builds PersonSelectActivity without running its lifecycle and checks the filter keys that its
 * inner VideoFragment gets when it is constructed.
 */
package com.velvono.base.fragment;

import static org.junit.Assert.assertArrayEquals;

import com.velvono.hero300.PersonSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoFragmentTest {

	@Test
	public void thePaneColumnsComeFromItsChannelJson() {
		PersonSelectActivity act = Robolectric.buildActivity(PersonSelectActivity.class).get();
		// VideoFragment is an inner class, so act serves as its enclosing instance.
		BaseVideoFragment pane = act.new VideoFragment();
		// the channel's request columns in their order, then its "ck" search words
		assertArrayEquals(new String[] { "最新", "游戏前瞻", "小智", "阿金解说", "好尸", "大河解说", "12实况",
				"YA解说", "中原解说", "主题曲" }, pane.mLoadFilterKeys);
	}
}
