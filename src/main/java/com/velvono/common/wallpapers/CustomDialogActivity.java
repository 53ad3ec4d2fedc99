package com.velvono.common.wallpapers;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;

/**
 * Shows a view built by the caller (a form, a list) as a screen of its own: setCustonView, then
 * viewActivity(ctx, CustomDialogActivity.class); finishActivity closes it.
 */
public class CustomDialogActivity extends AbsActivity {
	/**
	 * Set by setCustonView before the start and read in onCreate; it stays set afterwards.
	 */
	private static View sCustomView;
	private static CustomDialogActivity sShowing;

	public static void setCustonView(View view) {
		sCustomView = view;
	}

	public static void finishActivity() {
		if (sShowing != null) {
			sShowing.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needAd = false;
		setContentView(R.layout.custom_dialog_activity);
		sShowing = this;
		if (sCustomView != null) {
			// addView throws for a view that still has a parent, so a view shown before is
			// detached first.
			if (sCustomView.getParent() != null) {
				((ViewGroup) sCustomView.getParent()).removeView(sCustomView);
			}
			((ViewGroup) findViewById(R.id.contain)).addView(sCustomView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer screen may already have set sShows in its onCreate; only clear it if it is still
		// this one.
		if (sShowing == this) {
			sShowing = null;
		}
	}
}
