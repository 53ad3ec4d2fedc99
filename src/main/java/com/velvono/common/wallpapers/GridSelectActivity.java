package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

/**
 * Picker shown over the calling screen: one choice from a grid of texts, several choices, or a
 * line of input. The answer goes to onDoneListener.onDone(value, index); a picker left without an
 * answer (back key, 取消, touch outside) answers (null, -1).
 */
public class GridSelectActivity extends AbsActivity {

	public interface onDoneListener {
		/** index: the chosen position; 0 for a multiple choice or an input; -1 when dismissed. */
		void onDone(String value, int index);
	}

	private static final int MODE_SELECT = 0;
	private static final int MODE_MULTI = 1;
	private static final int MODE_INPUT = 2;

	/** The picker being opened; each activity takes it over in onCreate. */
	private static onDoneListener sListener;
	private static String[] sItems;
	private static String sTitle;
	private static String sHint;
	private static String sValue;
	private static int sMode;

	private onDoneListener mListener;
	private String[] mItems;
	private int mMode;
	private GridView mGrid;
	private EditText mEdit;

	public static void showSelect(Activity act, onDoneListener listener, String[] items) {
		showSelect(act, listener, items, null);
	}

	public static void showSelect(Activity act, onDoneListener listener, String[] items,
			String title) {
		show(act, listener, MODE_SELECT, items, title, null, null);
	}

	/** The chosen texts come back joined by ";", in grid order. */
	public static void showMulitSelect(Activity act, onDoneListener listener, String[] items,
			String title) {
		show(act, listener, MODE_MULTI, items, title, null, null);
	}

	public static void showInput(Activity act, onDoneListener listener, String title,
			String hint, String value) {
		// The empty array leaves the grid with no cells, so only the edit box answers.
		show(act, listener, MODE_INPUT, new String[0], title, hint, value);
	}

	private static void show(Activity act, onDoneListener listener, int mode, String[] items,
			String title, String hint, String value) {
		// The listener cannot go in an Intent, so the request goes through statics. A second show
		// before the first picker's onCreate overwrites the first request.
		sListener = listener;
		sMode = mode;
		sItems = items;
		sTitle = title;
		sHint = hint;
		sValue = value;
		act.startActivity(new Intent(act, GridSelectActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needAd = false;
		setContentView(R.layout.grid_select_activity);
		// sListener is cleared once copied, so the next picker cannot answer this listener.
		mListener = sListener;
		// Null items give an empty grid.
		mItems = sItems != null ? sItems : new String[0];
		mMode = sMode;
		sListener = null;

		TextView title = (TextView) findViewById(R.id.txt_title);
		title.setText(sTitle);
		Utils.setGone(title, !Utils.exist(sTitle));

		mEdit = (EditText) findViewById(R.id.edit_content);
		mEdit.setHint(sHint);
		mEdit.setText(sValue);
		Utils.setGone(mEdit, mMode != MODE_INPUT);

		mGrid = (GridView) findViewById(R.id.grid_items);
		mGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.select_item, mItems));
		if (mMode == MODE_MULTI) {
			mGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		} else {
			mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// finish only schedules the close. done answers now, and the later onDestroy
					// finds mListener null and stays silent.
					finish();
					done(mItems[position], position);
				}
			});
		}

		View ok = findViewById(R.id.btn_select);
		// The OK button shows only for multiple choice and input; a single choice answers on tap.
		Utils.setGone(ok, mMode == MODE_SELECT);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Neither answer has one position, so both give index 0.
				done(mMode == MODE_INPUT ? mEdit.getText().toString() : getChecked(), 0);
			}
		});
		findViewById(R.id.btn_cancer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel takes the back-key path and answers (null, -1).
				onBackPressed();
			}
		});
	}

	private String getChecked() {
		String result = "";
		SparseBooleanArray checked = mGrid.getCheckedItemPositions();
		// Items are walked in grid order, so "a;c" never comes back as "c;a". With nothing checked
		// the answer is "".
		for (int i = 0; i < mItems.length; i++) {
			if (checked != null && checked.get(i)) {
				result += (result.length() > 0 ? ";" : "") + mItems[i];
			}
		}
		return result;
	}

	/** Answers once; later calls do nothing. */
	private void done(String value, int index) {
		// The listener is cleared before the call, so one that re-enters or finishes cannot get a
		// second answer.
		onDoneListener listener = mListener;
		mListener = null;
		if (listener != null) {
			listener.onDone(value, index);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		done(null, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// closed any other way, e.g. by a touch outside the dialog
		done(null, -1);
	}
}
