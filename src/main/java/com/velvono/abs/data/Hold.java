package com.velvono.abs.data;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a list row: name, icon and a hint line.
 */
public class Hold {
	public TextView name;
	public ImageView icon;
	/**
	 * AbsPersonAdapter never sets it, so it stays null for its rows.
	 */
	public TextView hint;
}
