package com.velvono.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Titled group of the detail screen: a title, one item view per JSON object (laid out by
 * setOrientation, vertical unless a subclass turns it) and a content text below them that
 * subclasses fill with setContent. A group with no data is gone.
 */
public abstract class GroupView extends LinearLayout {
	private TextView mTitle;
	private LinearLayout mItems;
	private View mContentWrap;
	protected TextView mContent;

	public GroupView(Context context) {
		super(context);
		initGroup();
	}

	public GroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGroup();
	}

	public GroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGroup();
	}

	private void initGroup() {
		// Calls super directly: the override below would route to mItems, and the group itself
		// must be vertical whatever the XML says.
		super.setOrientation(VERTICAL);
		inflate(getContext(), R.layout.group_view, this);
		mTitle = (TextView) findViewById(R.id.group_title);
		mItems = (LinearLayout) findViewById(R.id.group_items);
		mContentWrap = findViewById(R.id.group_content_wrap);
		mContent = (TextView) findViewById(R.id.group_content);
	}

	/** Orientation of the item views; the group itself stays vertical. */
	@Override
	public void setOrientation(int orientation) {
		// mItems is null only until initGroup runs, e.g. while the LinearLayout constructor
		// applies XML attributes. Such a call reaches the group itself, and initGroup then forces
		// it back to vertical.
		if (mItems == null) {
			super.setOrientation(orientation);
		} else {
			mItems.setOrientation(orientation);
		}
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/** One view of layout per object of array, filled by initItemView. */
	public void initView(JSONArray array, int layout) {
		mItems.removeAllViews();
		// Every initView hides the content again. A subclass calls setContent after initView to
		// show it.
		Utils.setGone(mContentWrap, true);
		// A null or empty array hides the group, and a non-empty one shows it again, so a group
		// can be reused.
		Utils.setGone(this, array == null || array.length() == 0);
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			// Not attached on inflate, so the returned view is the item root passed to
			// initItemView.
			View view = LayoutInflater.from(getContext()).inflate(layout, mItems, false);
			mItems.addView(view);
			// Every entry must be a JSON object. optJSONObject passes null for any other entry
			// straight to initItemView.
			initItemView(view, array.optJSONObject(i));
		}
	}

	protected abstract void initItemView(View view, JSONObject jobj);

	protected void setContentWrapBG(int resid) {
		mContentWrap.setBackgroundResource(resid);
	}

	protected void setContent(CharSequence content) {
		mContent.setText(content);
		Utils.setGone(mContentWrap, false);
	}
}
