/*
 * Checks two StyleUtil helpers. image() builds an img tag that Html.fromHtml passes back to the
 * image getter. formatNumber styles the numbers in a text but not those inside tags.
 */
package com.velvono.common.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleUtilTest {

	@Test
	public void imageGivesTheResourceIdToTheImageGetter() {
		assertEquals("<img src=\"2130837600\">", StyleUtil.image(2130837600));
		final List<String> sources = new ArrayList<String>();
		// fromHtml calls the getter once per img tag, so one tag between two runs of text gives
		// one source, which parses back to the same int.
		Html.fromHtml("金" + StyleUtil.image(2130837600) + "4500", new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				sources.add(source);
				return new ColorDrawable();
			}
		}, null);
		assertEquals(1, sources.size());
		assertEquals(2130837600, Integer.parseInt(sources.get(0)));
	}

	@Test
	public void formatNumberLeavesTagsAlone() {
		// The colour digits inside the font tag are left as they are, and only the 40 in the text
		// is wrapped by chengNormal.
		String out = StyleUtil.formatNumber("<font color=\"#123456\">攻击+40</font><br>");
		assertEquals("<font color=\"#123456\">攻击+" + StyleUtil.chengNormal("40")
				+ "</font><br>", out);
	}
}
