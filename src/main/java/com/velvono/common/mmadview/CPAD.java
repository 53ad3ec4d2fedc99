/*
 * Base class for ad providers. The constructor looks up a placement ID in manifest meta-data under
 * the given key. The public show methods return early when that ID is missing; otherwise they call
 * the subclass's init() and then show() or showBanner(). The static helpers turn empty manifest
 * values into null, so callers only need to test for null. setCloseVisible reads the online
 * "adconfig" JSON to decide whether a close view is shown.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.Utils;

import org.json.JSONObject;

public abstract class CPAD {

	protected Activity mActivity;

	protected String mID;

	protected String mKey;

	public CPAD(Activity act, String key) {
		mActivity = act;
		mKey = key;
		// mID stays null when the meta-data entry is missing or empty, which disables both show
		// paths below.
		mID = getID(act, mKey);
	}

	protected abstract void showBanner(ViewGroup vg);

	protected abstract void show();

	protected abstract void destory();

	protected abstract void init();

	protected static String initedCP = "";

	public void showCPAfterInit() {
		if (mID == null)
			return;
		init();
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread; show() then runs one second later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				show();
			}

		}, 1000);
	}

	public void showBannerAfterInit(ViewGroup vg) {
		if (mID == null)
			return;
		init();
		showBanner(vg);
	}

	/**
	 * 设置是否可关闭
	 * */
	protected void setCloseVisible(Context ctx, View view) {
		// A non-null tag marks a view already decided, so the online config is read at most once
		// per view. The "gdt" branch hides the view without tagging it.
		if (view == null || view.getTag() != null)
			return;
		if (Utils.getVersionKey(ctx).equals("gdt")) {
			Utils.setVisible(view, false);
		} else {
			view.setTag("changed once");
			String json = UMengUtil.loadUmConfigure(ctx, "adconfig", "");
			// A config of two characters or fewer, such as "{}" or "", counts as unset and leaves
			// the view visible. A parse error leaves visibility untouched.
			if (json.length() <= 2) {
				Utils.setVisible(view, true);
			} else {
					try {
						JSONObject jobj = new JSONObject(json);
						Utils.setVisible(view, jobj.optString("closeable_new").equals("true"));
					} catch (Exception e) {
					}
			}
			
		}
	}


	public static String getID(Context ctc, String key) {

		String id = ManifestMetaData.getString(ctc, key);

		if (id == null || id.length() == 0) {
			id = null;
		}
		return id;
	}

	public static String getIDNumber(Context ctc, String key) {

		String value = ManifestMetaData.readNumber(ctc, key);

		if (value == null || value.length() == 0) {
			value = null;
		}
		return value;
	}

}
