/*
 * The first inst call creates one shared holder, and later calls return it. Its mDB is the JsonDB
 * named news_favour.
 */
package com.velvono.common.jsondb;

import android.content.Context;

/**
 * 收藏的资讯, 每条是 NewsInfo.toJson(), 以其 key 区分。
 */
public class NewsFavourDBMgr {

	private static NewsFavourDBMgr _instance;

	public JsonDB mDB = new JsonDB("news_favour");

	public static NewsFavourDBMgr inst(Context ctx) {
		if (_instance == null) {
			_instance = new NewsFavourDBMgr();
		}
		return _instance;
	}
}
