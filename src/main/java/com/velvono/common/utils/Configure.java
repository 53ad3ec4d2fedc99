package com.velvono.common.utils;

import android.content.Context;

import com.velvono.common.R;

/**
 * 各个游戏版本不同的配置: 游戏名、社区话题的 key、数据目录,都来自应用的字符串资源
 */
public class Configure {

	public static String getGameName(Context ctx) {
		return ctx.getString(R.string.game_name);
	}

	/** 资讯标题里须含有其中之一才算本游戏的资讯,资源中以 ";" 分隔 */
	public static String[] getGameNameValids(Context ctx) {
		return ctx.getString(R.string.game_name_valid).split(";");
	}

	/** 搜索时在关键字前加上游戏名 */
	public static String getGameSearchKey(Context ctx, String search) {
		return getGameName(ctx) + " " + search;
	}

	public static String getEquimentKey(Context ctx) {
		return ctx.getString(R.string.chat_item);
	}

	public static String getTeamKey(Context ctx) {
		return ctx.getString(R.string.chat_team);
	}

	public static String getAbilityKey(Context ctx) {
		return ctx.getString(R.string.chat_ability);
	}

	public static String getPlayerXiuKey(Context ctx) {
		return ctx.getString(R.string.chat_player);
	}

	public static String getFindFriendKey(Context ctx) {
		return ctx.getString(R.string.chat_find_friend);
	}

	public static String getFeedBackKey(Context ctx) {
		return ctx.getString(R.string.chat_feed_back);
	}

	/** 本应用的数据目录(以 "/" 结尾); 没有 Context 时用公共缓存目录 */
	public static String getDir(Context ctx) {
		if (ctx == null) {
			return BitmapToolkit.DIR_DEFAULT;
		}
		return BitmapToolkit.DIR_DEFAULT + ctx.getString(R.string.app_dir);
	}
}
