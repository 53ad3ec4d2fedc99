/*
 * One list entry, built from a JSON object or filled in directly. toJson writes url, name, icon,
 * time, des, key and type, and the JSON constructor reads the same keys back, trimming every value
 * except key and type. mBtnDes, mVideoUrl, mHtmlDetailID and mObject are not part of the JSON, so
 * they do not survive a save and reload.
 */
package com.velvono.common.ui;

import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.news.NewsMgr;
import com.velvono.common.utils.BitmapToolkit;

import org.json.JSONObject;

/**
 * 列表中的一条: 资讯、评论、广告或图片。由解析出的 json (url, name, icon, time, des) 构造,
 * 收藏时以 toJson() 存下, 再由同样的构造读回 (多了 key 与 type)。
 */
public class NewsInfo extends AbsPerson {

	public String mHtmlDetailUrl;
	public String mHtmlDetailID;
	public String mTime;
	public String mDes;
	public String mBtnDes;
	public String mVideoUrl;
	public String mOriginName;
	public boolean mIsIgnore = false;
	public Object mObject;
	public NewsMgr mNewsMgr;
	private String mType;

	public NewsInfo() {
	}

	public NewsInfo(JSONObject jobj) {
		// Missing keys give "" rather than null.
		mHtmlDetailUrl = jobj.optString("url").trim();
		mName = jobj.optString("name").trim();
		mIcon = jobj.optString("icon").trim();
		mTime = jobj.optString("time").trim();
		mDes = jobj.optString("des").trim();
		mKey = jobj.optString("key");
		mType = jobj.optString("type");
	}

	public String toJson() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("url", mHtmlDetailUrl);
			jobj.put("name", mName);
			jobj.put("icon", mIcon);
			jobj.put("time", mTime);
			jobj.put("des", mDes);
			jobj.put("key", mKey);
			jobj.put("type", mType);
		} catch (Exception e) {
		}
		return jobj.toString();
	}

	public void setType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}

	public boolean isType(String type) {
		return type != null && type.equals(mType);
	}

	public boolean hasVideo() {
		return mVideoUrl != null && mVideoUrl.length() > 0;
	}

	@Override
	public String getJsonName() {
		// For example, key "a1" gives "a1.json".
		return mKey + ".json";
	}

	@Override
	public String getIconName() {
		// The cached icon's file name is the MD5 of the icon URL, so entries with the same icon
		// URL share one file.
		return BitmapToolkit.calculateMd5(mIcon);
	}

	@Override
	public Spanned getShowName() {
		return html(mName);
	}

	@Override
	public Spanned getShowDes() {
		return html(mDes);
	}

	public Spanned getShowTime() {
		return html(mTime);
	}

	public Spanned getShowBtnDes() {
		return html(mBtnDes);
	}

	private static Spanned html(String in) {
		// Fields that were never set, such as mBtnDes when the entry comes from JSON, display as
		// empty text.
		return Html.fromHtml(in == null ? "" : in);
	}
}
