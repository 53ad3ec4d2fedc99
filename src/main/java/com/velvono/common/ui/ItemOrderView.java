/*
 * Each item view gets its name (HTML), a description that is hidden when blank, and a row of
 * square avatar icons, one per entry that mItemMgr returns for the keys of "order". setItemMgr has
 * to come before initView with any non-empty order, because initItemView calls mItemMgr without a
 * null check.
 */
package com.velvono.common.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Groups of entries in order (recommended items, relations, skill order): per
 * {"name", "order": [keys], "des"} a row of the entries the manager holds for the keys, in key
 * order; unknown keys are left out. Tapping an entry opens its detail.
 */
public class ItemOrderView extends GroupView {
	/**
	 * Looks up entries by key; it is read only inside the order loop, so items with no "order"
	 * array work without it.
	 */
	private AbsPersonMgr mItemMgr;

	public ItemOrderView(Context context) {
		super(context);
	}

	public ItemOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemMgr(AbsPersonMgr mgr) {
		mItemMgr = mgr;
	}

	@Override
	protected void initItemView(View view, JSONObject jobj) {
		((TextView) view.findViewById(R.id.txt_title)).setText(Html.fromHtml(jobj.optString("name")));
		String des = jobj.optString("des");
		TextView txtDes = (TextView) view.findViewById(R.id.txt_des);
		txtDes.setText(Html.fromHtml(des));
		Utils.setGone(txtDes, !Utils.exist(des));

		// Only found entries are kept, so positions follow the filtered list. For example, order
		// ["a","x","b"] with "x" unknown gives [a, b], and b sits at index 1.
		final Vector<AbsPerson> entries = new Vector<AbsPerson>();
		JSONArray order = jobj.optJSONArray("order");
		for (int i = 0; order != null && i < order.length(); i++) {
			AbsPerson p = mItemMgr.getByKey(order.optString(i));
			if (p != null) {
				entries.add(p);
			}
		}
		ViewGroup contain = (ViewGroup) view.findViewById(R.id.contain_add);
		// Clears the row first, so a reused item view holds no icons from an earlier fill.
		contain.removeAllViews();
		int size = AbsPerson.getAvatarRect(getContext());
		for (int i = 0; i < entries.size(); i++) {
			// Each listener captures its own position. viewDetail gets the whole filtered list
			// together with that position.
			final int index = i;
			ImageView icon = new ImageView(getContext());
			icon.setImageBitmap(entries.get(i).getAvatar(getContext()));
			icon.setTag(entries.get(i));
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					entries.get(index).viewDetail(getContext(), entries, index);
				}
			});
			contain.addView(icon, new LinearLayout.LayoutParams(size, size));
		}
	}
}
