package com.velvono.common.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group of texts: one item per {"name", "value"} object (value may hold HTML), or one item for a
 * plain text.
 */
public class GroupTextView extends GroupView {

	public GroupTextView(Context context) {
		super(context);
	}

	public GroupTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A blank text leaves the group gone. */
	public void initView(String text, int layout) {
		// A blank text yields an empty array, which the base class turns into a gone group.
		JSONArray array = new JSONArray();
		if (Utils.exist(text)) {
			try {
				array.put(new JSONObject().put("value", text));
			} catch (Exception e) {
			}
		}
		initView(array, layout);
	}

	@Override
	protected void initItemView(View view, JSONObject jobj) {
		// optString gives "" for a missing name, and then the title row is hidden.
		String name = jobj.optString("name");
		TextView txtName = (TextView) view.findViewById(R.id.txt_title);
		txtName.setText(Html.fromHtml(name));
		Utils.setGone(txtName, !Utils.exist(name));
		((TextView) view.findViewById(R.id.txt_des)).setText(Html.fromHtml(jobj.optString("value")));
	}
}
