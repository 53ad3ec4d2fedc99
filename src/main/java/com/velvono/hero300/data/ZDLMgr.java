/*
 * Supports looking up a player's records. It keeps a history of looked-up users as JSON in
 * ConfigHelper storage, remembers the last name queried, and fetches search, base-info, match and
 * hero win-rate text over HTTP from configured URLs that fall back to built-in templates. Callers
 * read the history with getHistoryUsers, change it with addUserInfo or removeUserInfo, and store
 * it with saveHistoryUsers.
 */
package com.velvono.hero300.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.velvono.common.R;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.WebViewActivity;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZDLMgr {

	public boolean needRefresh = false;

	public static class UserInfo {

		/**
		 * True for users that getHistoryUsers read back from storage.
		 */
		boolean isHisotry = false;
		public String name;
		public String id;
		public String time;
		public String url;
		public String exifinfo;
		public Bitmap portrait;

		/**
		 * A user made from a bare name uses that name as its id too.
		 */
		public UserInfo(String n) {
			name = n;
			id = name;
		}

		public UserInfo(){}
		
		/**
		 * Reads the keys that saveHistoryUsers writes, so saved users come back with name, id,
		 * time and image URL.
		 */
		public UserInfo(JSONObject jobj) {
			name = jobj.optString("userName");
			id = jobj.optString("dotabuffId");
			time = jobj.optString("latestMatchTime");
			url = jobj.optString("userImgUrl");
		}

		/**
		 * Loads once, from network or a local copy under the zdl_ prefix, falls back to a bundled
		 * icon, and keeps the result in the field.
		 */
		public Bitmap getPortrait(Context ctx) {
			if (portrait == null) {
				BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, url, "zdl_", ".jpg");
				portrait = bt.loadBitmapNetOrLocal();
			}
			if (portrait == null) {
				portrait = BitmapToolkit.getBimtapFromResource(ctx, R.drawable.icon_teemo);
			}
			return portrait;
		}

		public static Vector<UserInfo> decodeUsers(String json) {
			Vector<UserInfo> resultUsers = new Vector<UserInfo>();
			try {
				// Text without dotabuffId gives an empty list without parsing; an exception ends
				// decoding but keeps the users already added.
				if (json != null && json.contains("dotabuffId")) {
					JSONArray array = new JSONArray(json);
					for (int i = 0; i < array.length(); i++) {
						JSONObject jobj = array.optJSONObject(i);
						resultUsers.add(new UserInfo(jobj));
					}
				}
			} catch (Exception e) {}
			return resultUsers;
		}

		public void viewWebDetial(Context ctx, boolean useWebForce) {

			String weburl = UMengUtil.loadUmConfigure(ctx, "zdl_detail_web_url", "http://dotamax.com/player/detail/[id]");
			// Opens nothing unless the web lookup is enabled or forced; an unforced open first
			// shows a toast.
			if (!enableWebZDL(ctx) && !useWebForce) return;
			if ( !useWebForce ) {
				Utils.ToastShow(ctx, "客户端查询暂时不可用,使用网页版战绩查询.");
			}
			try {
				weburl = weburl.replace("[id]", id);
				WebViewActivity.startActivityNoADNromal(ctx, weburl, true);
			} catch (Exception e) {}
		}
	}

	/**
	 * Enabled only when the configured URL is longer than 10 characters.
	 */
	public static boolean enableWebZDL(Context ctx) {
		String weburl = UMengUtil.loadUmConfigure(ctx, "zdl_web_url");
		return weburl.length() > 10;
	}

	/**
	 * Returns null when there is no response or the page shows the character-not-found text.
	 */
	public static String getWebUrl(Context mThis, String nickname) {
		// The one-argument URLEncoder.encode uses the platform default charset.
		String weburl = UMengUtil.loadUmConfigure(mThis, "zdl_web_url", "http://300report.jumpw.com/list.html?name=" + URLEncoder.encode(nickname));
		HttpToolkit http = new HttpToolkit(weburl);
		http.DoGet();
		String rp = http.GetResponse();
		if (rp == null || rp.contains("找不到角色信息")) weburl = null;
		return weburl;
	}

	public static String getFighterUrl(Context mThis, String nickname) {
		String weburl = "http://data.300hero.net/index.php?/api/fc/" + URLEncoder.encode(nickname);
		HttpToolkit http = new HttpToolkit(weburl);
		http.DoGet();
		String rp = http.GetResponse();
		// Likewise returns null when there is no response or the page shows the summoner-not-found
		// text.
		if (rp == null || rp.contains("没有找到召唤师")) weburl = null;
		return weburl;
	}

	private static final String KEY_LAST_USER = "key_last_user_name";
	private static final String KEY_USERS     = "key_history_users";

	/**
	 * Callers replace [user] or [id], and getURL adds a key parameter after the existing query.
	 */
	public static final String URL_SEARCH_USER       = "http://203.0.113.10:8080/dotabuff_server/servlet/SearchUserServlet?userName=[user]";
	public static final String URL_USER_BASEINFO     = "http://203.0.113.10:8080/dotabuff_server/servlet/GetBaseInfoServlet?id=[id]";
	public static final String URL_USER_HERO_WINRATE = "http://203.0.113.10:8080/dotabuff_server/servlet/GetHerosServlet?id=[id]";
	public static final String URL_USER_MATCH_INFO   = "http://203.0.113.10:8080/dotabuff_server/servlet/GetMatchesServlet?id=[id]";

	/**
	 * getHistoryUsers replaces this list with the stored one, dropping any changes not yet saved.
	 */
	private Vector<UserInfo>   mHistoryUsers = new Vector<UserInfo>();

	public static ZDLMgr _instance;

	public static ZDLMgr instance() {
		if (_instance == null) _instance = new ZDLMgr();
		return _instance;
	}

	public Vector<UserInfo> getHistoryUsers(Context c) {
		String json = ConfigHelper.GetInstance(c).loadKey(KEY_USERS);
		mHistoryUsers = UserInfo.decodeUsers(json);
		for (UserInfo info : mHistoryUsers) {
			info.isHisotry = true;
		}
		return mHistoryUsers;
	}

	/**
	 * The key is the first five digits of the current time in milliseconds times 43. At
	 * 1700000000000 it is 17000 × 43 = 731000, and it changes every 100,000,000 ms.
	 */
	public String getURL(String url) {
		long l = System.currentTimeMillis();
		int id = Integer.parseInt(("" + l).substring(0, 5)) * 43;
		return url + "&key=" + id;
	}

	/**
	 * Writes the in-memory list; if a put fails, the entries built before it are still saved.
	 */
	public void saveHistoryUsers(Context c) {

		JSONArray jarray = new JSONArray();
		try {
			for (UserInfo info : mHistoryUsers) {
				JSONObject jobj = new JSONObject();
				jobj.put("userName", info.name);
				jobj.put("dotabuffId", info.id);
				jobj.put("latestMatchTime", info.time);
				jobj.put("userImgUrl", info.url);
				jarray.put(jobj);
			}
		} catch (Exception e) {}
		ConfigHelper.GetInstance(c).saveKey(KEY_USERS, jarray.toString());
		ConfigHelper.GetInstance(c).commit();
	}

	/**
	 * Stores the last name, drops any entry with the same id, and appends this one so the newest
	 * is last. The list itself is stored only when saveHistoryUsers runs.
	 */
	public void addUserInfo(Context ctx, UserInfo inInfo) {
		ConfigHelper.GetInstance(ctx).saveKey(KEY_LAST_USER, inInfo.name);
		ConfigHelper.GetInstance(ctx).commit();
		removeUserInfo(inInfo);
		mHistoryUsers.add(inInfo);
		needRefresh = true;
	}

	public void removeUserInfo(UserInfo inInfo) {
		// Walks backwards so that a removal does not shift entries still to be checked; every
		// match is removed.
		for (int i = (mHistoryUsers.size() - 1); i >= 0; i--) {
			if ( mHistoryUsers.get(i).id.equals(inInfo.id) ) {
				mHistoryUsers.remove(i);
			}
		}
	}
	
	/**
	 * The name is saved as the last query before the fetch, even if the fetch fails.
	 */
	public String doSearchUser(Context c, String nickname) {
		ConfigHelper.GetInstance(c).saveKey(KEY_LAST_USER, nickname);
		ConfigHelper.GetInstance(c).commit();
		String result = null;
		try {
			String match = UMengUtil.loadUmConfigure(c, "zdl_searchUser", getURL(URL_SEARCH_USER));
			// The nickname is UTF-8 encoded into [user]; any response bytes are decoded with the
			// platform default charset.
			String url = match.replace("[user]", URLEncoder.encode(nickname, "utf-8"));
			BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_JSON_DATE, url, "", "");
			bt.setOutPutFileName("zdl_user.json");
			byte[] bytes = bt.loadBytesNet();
			if ( bytes != null && bytes.length > 0 ) {
				result = new String(bytes);
			}
		} catch (Exception e) {}
		return result;
	}
	
	public String doGetBaseInfoServlet(Context c, String id) {
		// Follows the search pattern by id: null when the fetch fails or returns no bytes, with
		// its own output file name.
		String result = null;
		try {
			String url = UMengUtil.loadUmConfigure(c, "zdl_getBaseInfo", getURL(URL_USER_BASEINFO)).replace("[id]", id);
			BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_JSON_DATE, url, "", "");
			bt.setOutPutFileName("zdl_user_base_info.json");
			byte[] bytes = bt.loadBytesNet();
			if ( bytes != null && bytes.length > 0 ) {
				result = new String(bytes);
			}
		} catch (Exception e) {}
		return result;
	}
	
	public String doGetMatches(Context c, String id) {
		String result = null;
		try {
			String url = UMengUtil.loadUmConfigure(c, "zdl_getMatches", getURL(URL_USER_MATCH_INFO)).replace("[id]", id);
			BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_JSON_DATE, url, "", "");
			bt.setOutPutFileName("zdl_user_maches.json");
			byte[] bytes = bt.loadBytesNet();
			if ( bytes != null && bytes.length > 0 ) {
				result = new String(bytes);
			}
		} catch (Exception e) {}
		return result;
	}
	
	public String doGetHeroWinRate(Context c, String id) {
		String result = null;
		try {
			String url = UMengUtil.loadUmConfigure(c, "zdl_getHeroWinRate", getURL(URL_USER_HERO_WINRATE)).replace("[id]", id);
			BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_JSON_DATE, url, "", "");
			bt.setOutPutFileName("zdl_user_winrate.json");
			byte[] bytes = bt.loadBytesNet();
			if ( bytes != null && bytes.length > 0 ) {
				result = new String(bytes);
			}
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Empty string when no name has been saved.
	 */
	public String getLastQueryName(Context c) {
		return ConfigHelper.GetInstance(c).loadKey(KEY_LAST_USER, "");
	}

	public void saveUsers(){
		
	}
}
