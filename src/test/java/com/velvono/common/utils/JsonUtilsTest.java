/*
 * Checks both forms of JsonUtils.replace, setting a value and copying one from another object, and
 * checks how loadArray splits a semicolon-joined list.
 */
package com.velvono.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	@Test
	public void replaceSetsAValueOrCopiesItFromAnotherObject() throws Exception {
		JSONObject item = new JSONObject("{\"filter\":\"a,b\",\"base\":\"+2.5\"}");
		JsonUtils.replace(item, "filter", "a;b");
		// replace overwrites the string "+2.5" with a double, so getDouble reads exactly 2.5.
		JsonUtils.replace(item, "base", 2.5);
		assertEquals("a;b", item.getString("filter"));
		assertEquals(2.5, item.getDouble("base"), 0);

		JSONObject parsed = new JSONObject("{\"coin\":\"4500\"}");
		JsonUtils.replace(item, parsed, "coin");
		// A key absent from the source object is not added to the target.
		JsonUtils.replace(item, parsed, "diamond");
		assertEquals("4500", item.getString("coin"));
		assertFalse(item.has("diamond"));
	}

	@Test
	public void loadArrayReadsTheListsTheUpdateWrites() throws Exception {
		// "a;b;" gives exactly two entries, so the trailing semicolon adds no empty third one.
		String[] children = JsonUtils.loadArray(new JSONObject("{\"child\":\"a;b;\"}"), "child");
		assertEquals(2, children.length);
		assertEquals("b", children[1]);
	}
}
