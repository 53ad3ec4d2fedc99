/*
 * Opens a screen for one video request. view packs type, key, user and sort into the intent, and
 * onCreate passes them unchanged to the VideoGridView, titles the screen with the key and starts
 * the first load.
 */
package com.velvono.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.video.ui.VideoGridView;

/**
 * Full-screen grid of one request to the video service, titled with its key (the search words).
 */
public class VideoGridActivity extends AbsActivity {

	public static void view(Context ctx, String type, String key, String user, String sort) {
		Intent intent = new Intent(ctx, VideoGridActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("key", key);
		intent.putExtra("user", user);
		intent.putExtra("sort", sort);
		ctx.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_grid_activity);
		Intent i = getIntent();
		((TextView) findViewById(R.id.txt_title)).setText(i.getStringExtra("key"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView has to come before reload, because reload builds both the list and the request
		// URL from the fields that initView sets.
		VideoGridView grid = (VideoGridView) findViewById(R.id.list_video);
		// Any of these extras may be null: getUrl encodes a null key or user as an empty string
		// and leaves out an empty sort.
		grid.initView(R.id.view_loading, this, i.getStringExtra("type"), i.getStringExtra("key"),
				i.getStringExtra("user"), i.getStringExtra("sort"));
		grid.reload();
	}
}
