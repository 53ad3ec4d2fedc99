/*
 * Checks RegexParser.decodeData, which turns each match of a pattern into one JSON object, storing
 * its capture groups under the given keys in order.
 */
package com.velvono.common.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegexParserTest {

	@Test
	public void decodeDataGivesOneObjectPerMatchWithGroupsUnderTheKeys() throws Exception {
		// the item-list shape the data-update job parses
		String html = "<a id='hero-7' keywords='攻击,暴击'><img src='/i/7.png'></a>"
				+ "<a id='hero-9' keywords='法术'><img src='/i/9.png'></a>";
		// Groups 1 to 3 map to key, filter and icon, and the two anchors give two objects; the
		// first has key "7".
		JSONArray result = new RegexParser().decodeData(
				"id='hero-([^']+)' keywords='([^']+)'><img src='([^']+)'", html,
				new String[] { "key", "filter", "icon" });
		assertEquals(2, result.length());
		assertEquals("7", result.getJSONObject(0).getString("key"));
		assertEquals("攻击,暴击", result.getJSONObject(0).getString("filter"));
		assertEquals("/i/9.png", result.getJSONObject(1).getString("icon"));
	}

	@Test
	public void decodeDataOfNoTextOrNoMatchIsEmpty() throws Exception {
		String[] keys = { "key" };
		// A null text gives an empty array rather than an exception, and so does a text with no
		// match.
		assertEquals(0, new RegexParser().decodeData("x(\\d)", null, keys).length());
		assertEquals(0, new RegexParser().decodeData("x(\\d)", "abc", keys).length());
	}
}
