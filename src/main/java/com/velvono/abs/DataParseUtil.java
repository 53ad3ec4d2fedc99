/*
 * Reads text from an sdcard file with an asset fallback and parses it into JSON arrays or objects.
 * Saving and deleting go through BitmapToolkit, and formatLog turns a change log into HTML.
 */
package com.velvono.abs;

import android.content.Context;

import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParseUtil {
	public static String loadData(Context ctx, String sdcardpath,
			String assetpath) {
		// A null sdcard path goes straight to assets. null is returned only when both sources give
		// nothing.
		byte[] result = sdcardpath == null ? null : BitmapToolkit
				.getBytesFromFile(sdcardpath); // 会得到bytes

		if (result == null) {
			if ((result = BitmapToolkit.getByteArrayFromAsserts(ctx, assetpath)) == null) {
				return null;
			}
		}
		// Decodes with the platform default charset.
		return new String(result);
	}

	public static void saveData(String data, String path, String filename) {
		BitmapToolkit bt = new BitmapToolkit(path, filename);
		bt.saveByte(data.getBytes());
	}

	public static void deleteData(String path, String filename) {
		BitmapToolkit bt = new BitmapToolkit(path, filename);
		bt.deletePic();

	}

	/**
	 * The sdcard file comes first and assets are the fallback, as in loadData. Unreadable or
	 * invalid data yields an empty array, not null.
	 */
	public static JSONArray loadJsonArray(Context ctx, String sdcardpath,
			String assetpath) {
		return loadJsonFromAssert(ctx, sdcardpath, assetpath);
	}

	private static JSONArray loadJsonFromAssert(Context ctx, String sdcardpath, String path) {
		JSONArray result = new JSONArray();
		String json = loadData(ctx, sdcardpath, path);
		try {
			result = new JSONArray(json);
		} catch (Exception e) {
		}
		return result;
	}

	public static JSONObject loadJsonObject(Context ctx, String sdcardpath,
			String assetpath) {
		// Unlike loadJsonArray, this returns null when the data is missing or invalid.
		JSONObject result = null;
		String json = loadData(ctx, sdcardpath, assetpath);
		if (json != null) {
			try {
				result = new JSONObject(json);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static String formatLog(String logNow) {
		String s = "";
		// Logs of five characters or fewer give an empty string. Otherwise one trailing newline is
		// dropped so no trailing <br> appears, and then newlines become <br> and "[-]" markers are
		// removed.
		if (Utils.exist(logNow) && logNow.length() > 5) {
			logNow = logNow.lastIndexOf("\n") == logNow.length() - 1 ? logNow
					.substring(0, logNow.length() - 1) : logNow;
			s = StyleUtil.getColorFont("最新改动:", false)
					+ StyleUtil.formatNumber(logNow)
							.replace("\n", "<br>").replace("[-]", "");
		}
		return s;
	}
}
