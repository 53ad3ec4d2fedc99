package com.velvono.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsAdapter;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Lists the videos kept on the device (the files in the video cache folder), newest first; a tap
 * plays one in a video player app.
 */
public class CachedActivity extends AbsActivity {

	private static final String DIR = BitmapToolkit.DIR_DEFAULT + "video/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cache_activity);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// listFiles gives null when the folder is missing or unreadable, and the list then stays
		// empty.
		File[] files = new File(DIR).listFiles();
		Vector<File> videos = new Vector<File>();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {

				@Override
				public int compare(File a, File b) {
					// Comparing b to a puts later timestamps first.
					return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
				}
			});
			for (File f : files) {
				if (f.isFile())
					videos.add(f);
			}
		}
		// Passing videos.size() > 0 ties the hint's gone state to whether any file was found.
		Utils.setGone(findViewById(R.id.txt_hint), videos.size() > 0);
		final CachedAdapter adapter = new CachedAdapter();
		adapter.addItems(videos);
		ListView list = (ListView) findViewById(R.id.list_t);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File f = (File) adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(f), "video/*");
				try {
					// startActivity throws when no app handles the intent, and the toast takes the
					// place of a crash.
					startActivity(intent);
				} catch (Exception e) {
					Utils.ToastShow(mThis, "没有可以播放视频的应用");
				}
			}
		});
	}

	private class CachedAdapter extends AbsAdapter {

		public CachedAdapter() {
			super(mThis);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is none to reuse.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.cached_item, parent, false);
			// The size is shown in whole megabytes by integer division, so 1,572,864 bytes shows
			// as 1MB and anything under 1,048,576 bytes shows as 0MB.
			File f = (File) getItem(position);
			((TextView) convertView.findViewById(R.id.txt_name)).setText(f.getName());
			((TextView) convertView.findViewById(R.id.txt_des)).setText(
					(f.length() / (1024 * 1024)) + "MB");
			return convertView;
		}
	}
}
