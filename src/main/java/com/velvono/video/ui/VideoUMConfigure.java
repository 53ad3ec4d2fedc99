package com.velvono.video.ui;

import android.app.Activity;
import android.content.Context;

import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.JsonUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Channel of the video pane, read from the online "video_channel" JSON (the caller's default when
 * none is loaded). Each object entry is a column: its request type "t" with the user "u", the
 * playlist "k" and the sort "s". "ck" holds search words, separated by ";", that follow the
 * columns as keys; "client" is the client id sent with every request.
 */
public class VideoUMConfigure {

	/**
	 * Extra columns, in the channel's form, shared by every pane; set by initShowList.
	 */
	private static JSONObject sShows;

	/**
	 * Client id from the last channel read; VideoGridView sends it when set.
	 */
	static String sClient;

	private JSONObject mChannel;

	public VideoUMConfigure(Context ctx, String def) {
		mChannel = JsonUtils.obj(UMengUtil.loadUmConfigure(ctx, "video_channel", def));
		// An unreadable channel has no columns, so every filter falls back to the caller's search.
		if (mChannel == null)
			mChannel = new JSONObject();
		// Set only when this channel has "client"; otherwise the client id from an earlier channel
		// stays.
		if (mChannel.has("client"))
			sClient = mChannel.optString("client");
	}

	public static void initShowList(Context ctx, String def) {
		sShows = JsonUtils.obj(UMengUtil.loadUmConfigure(ctx, "video_show_list", def));
	}

	/**
	 * The channel's columns in their JSON order, then the shows, then the "ck" search words.
	 */
	public String[] getColumKeys() {
		Vector<String> keys = new Vector<String>();
		addColums(keys, mChannel);
		addColums(keys, sShows);
		String words = mChannel.optString("ck");
		// A missing "ck" gives "" and adds nothing. "cat;dog" adds two keys; "a;;b" adds an empty
		// key between them.
		if (words.length() > 0) {
			for (String word : words.split(";"))
				keys.add(word);
		}
		return keys.toArray(new String[keys.size()]);
	}

	private static void addColums(Vector<String> keys, JSONObject obj) {
		// sShows is null until initShowList runs, or when its JSON could not be read.
		if (obj == null)
			return;
		Iterator<String> names = obj.keys();
		while (names.hasNext()) {
			String name = names.next();
			// Only object values are columns, so "ck", "client" and other plain values are
			// skipped.
			if (obj.optJSONObject(name) != null)
				keys.add(name);
		}
	}

	/**
	 * Loads the column named by the filter into the list. Returns false for any other filter (the
	 * search words among them), which the caller then searches for.
	 */
	public boolean init(VideoGridView list, Activity activity, int loadingId, String filter) {
		// A channel column takes precedence over a show with the same name.
		JSONObject colum = mChannel.optJSONObject(filter);
		if (colum == null && sShows != null)
			colum = sShows.optJSONObject(filter);
		if (colum == null)
			return false;
		list.initView(loadingId, activity, colum.optString("t"), colum.optString("k"),
				colum.optString("u"), colum.optString("s"));
		list.reload();
		return true;
	}
}
