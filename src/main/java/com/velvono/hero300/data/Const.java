/*
 * Defines the app's storage folders under the shared default bitmap directory, and the file names
 * of the hero, item and gift lists.
 */
package com.velvono.hero300.data;

import com.velvono.common.utils.BitmapToolkit;

public class Const {

	public static final String DIR              = BitmapToolkit.DIR_DEFAULT + "mandi_hero300/";
	public static final String DIR_IN           = BitmapToolkit.DIR_DEFAULT + "mandi_hero300/";
	public static final String DIR_JSON         = DIR + "json/";
	public static final String DIR_SOUND        = DIR + "ogg/";
	public static final String DIR_IMAGE_CACHE  = DIR + "image_cache/";
	public static final String DIR_SKINS        = DIR + "all_skins/";
	public static final String DIR_SKINS_JSON   = DIR + "all_skins_json/";
	public static final String DIR_MUSIC        = DIR + "music/";

	/**
	 * Loaders append these names both to an SD-card JSON folder and to an asset JSON folder taken
	 * from a record of that type.
	 */
	public static final String FILE_HERO_LIST   = "heroes.json";
	public static final String FILE_ITEM_LIST   = "items.json";
	public static final String FILE_GIFT_LIST   = "gifts.json";

}
