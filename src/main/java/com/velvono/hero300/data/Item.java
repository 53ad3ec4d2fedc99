/*
 * Equipment records decoded from a JSON list, whose stat text is split into Prop entries that the
 * item manager uses to price stats; viewing an item opens a detail screen by its key.
 */
package com.velvono.hero300.data;

import android.content.Context;

import com.velvono.abs.data.AbsItemInfo;
import com.velvono.abs.data.Prop;
import com.velvono.common.utils.Utils;
import com.velvono.hero300.ItemDetailActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Item extends AbsItemInfo {

	public Item(JSONObject jobj) {
		super(jobj);
	}

	public static Vector<Item> getItems(JSONArray jarray) {
		Vector<Item> result = new Vector<Item>();
		if (jarray != null && jarray.length() > 0) {

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jitem = jarray.optJSONObject(i);
				// Each array entry becomes one Item, in array order.
				Item item = new Item(jitem);
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * The stat lines of mProp, one Prop each, for the simulator's totals.
	 */
	@Override
	public Vector<Prop> getProps() {
		Vector<Prop> props = new Vector<Prop>();
		// Splits on <br> and skips blank lines, so "a<br> <br>b" gives two Props.
		for (String line : mProp.split("<br>")) {
			if (Utils.exist(line.trim())) {
				props.add(new Prop(line));
			}
		}
		return props;
	}

	@Override
	public void viewDetail(Context act) {
		// Only the key is passed to the detail screen.
		ItemDetailActivity.viewActivity(act, mKey);
	} 
	
}
