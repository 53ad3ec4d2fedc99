package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

/**
 * Picks one of a manager's selectable entries. The caller's onActivityResult gets RESULT_OK and
 * the entry's key under "key"; leaving without a pick gives RESULT_CANCELED and no data.
 */
public class ItemSelectActivity extends AbsActivity {
	/**
	 * Request code used when the caller gives only a title.
	 */
	private static final int REQUEST_SELECT = 1;
	/** Managers are not parcelable, so the one to pick from is handed over here. */
	private static AbsPersonMgr sMgr;

	public static void view(Activity act, AbsPersonMgr mgr, String title) {
		view(act, mgr, title, REQUEST_SELECT);
	}

	/**
	 * The title is null here, so the title bar is hidden.
	 */
	public static void view(Activity act, AbsPersonMgr mgr, int requestCode) {
		view(act, mgr, null, requestCode);
	}

	private static void view(Activity act, AbsPersonMgr mgr, String title, int requestCode) {
		// Set before the start because onCreate reads it. A null manager gives an empty grid.
		sMgr = mgr;
		Intent i = new Intent(act, ItemSelectActivity.class);
		i.putExtra("title", title);
		act.startActivityForResult(i, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needAd = false;
		setContentView(R.layout.item_select_activity);
		String title = getIntent().getStringExtra("title");
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(title);
		Utils.setGone(txtTitle, !Utils.exist(title));

		AbsPersonAdapter adapter = new AbsPersonAdapter(mThis);
		// Without a manager nothing can be picked; back is the only way out, and it gives
		// RESULT_CANCELED.
		if (sMgr != null) {
			adapter.addItems(sMgr.getSelectable());
		}
		GridView grid = (GridView) findViewById(R.id.grid_items);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AbsPerson p = (AbsPerson) parent.getItemAtPosition(position);
				// Only the entry's key is returned, not the entry.
				setResult(RESULT_OK, new Intent().putExtra("key", p.mKey));
				finish();
			}
		});
	}
}
