package com.velvono.abs.data;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.wallpapers.PictureFragmentActivity;

import java.util.Vector;

import org.json.JSONObject;

/**
 * A hero's skin: name, key, icon, portrait (its big picture), des and screenshot (picture URLs).
 * The hero fills mScreenShots (AbsPersonInfo.getSkins); viewing the skin pages through them in the
 * picture viewer.
 */
public class SkinInfo extends AbsPerson {
	public JSONObject mJson;
	public String mDes;
	public Vector<NewsInfo> mScreenShots;

	public SkinInfo(AbsPersonInfo person, JSONObject jobj) {
		// person must not be null. Its full name is computed even when "des" is present, since it
		// is the argument of optString.
		mJson = jobj;
		mName = jobj.optString("name");
		mKey = jobj.optString("key");
		mIcon = jobj.optString("icon");
		mPortraitURL = jobj.optString("portrait");
		// Without its own description a skin is described by its hero's name.
		mDes = jobj.optString("des", person.getFullName(" "));
	}

	@Override
	public void viewDetail(Context act) {
		// Without screenshots, tapping a skin does nothing.
		if (mScreenShots != null && mScreenShots.size() > 0) {
			PictureFragmentActivity.viewActivity(act, mScreenShots);
		}
	}

	@Override
	public Spanned getShowName() {
		return Html.fromHtml(mName);
	}

	@Override
	public Spanned getShowDes() {
		return Html.fromHtml(mDes);
	}

	@Override
	public String getIconName() {
		// The key names the files: key "k" gives "skin_k.jpg" and "skin_k.json".
		return "skin_" + mKey + ".jpg";
	}

	@Override
	public String getJsonName() {
		return "skin_" + mKey + ".json";
	}
}
