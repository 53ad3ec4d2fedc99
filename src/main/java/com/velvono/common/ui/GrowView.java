package com.velvono.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.common.R;

import org.json.JSONObject;

/**
 * Growth of a hero: per {"name", "value"} a row of MAX icons, value of them image_id and the
 * rest image_id_disable (for example 7 gives seven full and three empty).
 */
public class GrowView extends GroupView {
	private static final int MAX = 10;

	public GrowView(Context context) {
		super(context);
	}

	public GrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initItemView(View view, JSONObject jobj) {
		((TextView) view.findViewById(R.id.txt_title)).setText(jobj.optString("name"));
		// Clamped into 0..MAX, e.g. 12 shows ten full icons and -3 shows ten empty ones.
		int value = Math.max(0, Math.min(MAX, jobj.optInt("value")));
		ViewGroup icons = (ViewGroup) view.findViewById(R.id.contain_add);
		// The row always gets exactly MAX icons, added to a freshly inflated item view, so nothing
		// needs removing.
		for (int i = 0; i < MAX; i++) {
			ImageView icon = new ImageView(getContext());
			// Both picture ids are resource ids carried in the item's own JSON.
			icon.setImageResource(jobj.optInt(i < value ? "image_id" : "image_id_disable"));
			icons.addView(icon);
		}
	}
}
