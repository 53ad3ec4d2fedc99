package com.velvono.abs.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsAdapter;
import com.velvono.abs.AbsPerson;
import com.velvono.common.R;

/**
 * Shows persons (heroes, skins, ...) as icon and name, in the layout set by setLayoutID; the
 * layout has an ImageView "icon" and a TextView "txt_name".
 */
public class AbsPersonAdapter extends AbsAdapter {
	/**
	 * Set the layout before rows are created, since recycled rows keep the layout they were
	 * inflated with.
	 */
	private int mLayoutID = R.layout.person_item_small;

	public AbsPersonAdapter(Context context) {
		super(context);
	}

	public void setLayoutID(int layoutID) {
		mLayoutID = layoutID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AbsPerson person = (AbsPerson) getItem(position);
		Hold hold;
		// A new row is inflated once and its views cached in a Hold tag that recycled rows reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutID, parent, false);
			hold = new Hold();
			hold.name = (TextView) convertView.findViewById(R.id.txt_name);
			hold.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		// Name and icon are set on every call, so a recycled row never shows its previous person.
		hold.name.setText(person.getShowName());
		hold.icon.setImageBitmap(person.getAvatar(mContext));
		return convertView;
	}
}
