/*
 * A horizontal RadioGroup whose tabs setTabs rebuilds as equal-width inflated radio buttons. The
 * one checked-change listener set in init finds the checked button and passes its child index and
 * text to the item listener, if one is set. selectItemIndex goes through the same path by checking
 * a tab's id.
 */
package com.velvono.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvono.common.R;

/**
 * Row of tabs, one RadioButton per title; checking a tab, by hand or through selectItemIndex,
 * reports it to the OnItemCheckedListener.
 */
public class TabBar extends RadioGroup {

	public interface OnItemCheckedListener {
		void onCheck(RadioButton view, int position, String title);
	}

	private OnItemCheckedListener mListener;

	public TabBar(Context context) {
		super(context);
		init();
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton tab = (RadioButton) findViewById(checkedId);
				// also called with the tab being unchecked
				if (mListener != null && tab != null && tab.isChecked()) {
					// The child index equals the title's index in setTabs, because the tabs are
					// the only children added.
					mListener.onCheck(tab, indexOfChild(tab), tab.getText().toString());
				}
			}
		});
	}

	public void setTabs(String[] titles) {
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			RadioButton tab = (RadioButton) LayoutInflater.from(getContext()).inflate(
					R.layout.base_radio_button_item, this, false);
			// Ids start at 1, so no tab gets -1, which check treats as clearing the selection. Tab
			// 2 gets id 3, which findViewById in the listener resolves.
			tab.setId(i + 1);
			tab.setText(titles[i]);
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void selectItemIndex(int index) {
		// Out-of-range indexes are ignored, so a call before setTabs does nothing.
		if (index >= 0 && index < getChildCount()) {
			check(getChildAt(index).getId());
		}
	}

	public void setOnItemCheckedListener(OnItemCheckedListener listener) {
		mListener = listener;
	}
}
