package com.velvono.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

/**
 * JSON 与字符串、数组之间的转换
 */
public class JsonUtils {

	/** 解析 JSON 对象,文字为空或格式不对时返回 null */
	public static JSONObject obj(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	/** 解析 JSON 数组,文字为空或格式不对时返回 null */
	public static JSONArray array(String json) {
		try {
			return new JSONArray(json);
		} catch (Exception e) {
			return null;
		}
	}

	/** 把 key 的值换成 value (value 为 null 时去掉这个 key) */
	public static void replace(JSONObject jobj, String key, Object value) {
		try {
			jobj.remove(key);
			if (value != null) {
				jobj.put(key, value);
			}
		} catch (JSONException e) {
			MLOG.e("JsonUtils", "replace " + key + " " + e.toString());
		}
	}

	/** 把 from 中 key 的值写到 to 里; from 没有这个 key 时 to 不变 */
	public static void replace(JSONObject to, JSONObject from, String key) {
		if (from != null && from.has(key)) {
			replace(to, key, from.opt(key));
		}
	}

	/**
	 * 读出 key 对应的列表: 值可以是 JSON 数组,也可以是以 ";" 分隔的文字(如 "a;b"),空项不要
	 */
	public static String[] loadArray(JSONObject jobj, String key) {
		Vector<String> result = new Vector<String>();
		JSONArray jarray = jobj.optJSONArray(key);
		if (jarray != null) {
			result = JsonArrayToVectorInString(jarray);
		} else {
			for (String s : jobj.optString(key).split(";")) {
				if (s.trim().length() > 0) {
					result.add(s.trim());
				}
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/** 按 keys 的顺序取出各个值 */
	public static String[] objToStringArray(JSONObject jobj, String[] keys) {
		String[] result = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			result[i] = jobj.optString(keys[i]);
		}
		return result;
	}

	/** 数组文字中每个对象的 key 值; 解析失败时是空数组 */
	public static String[] jsonArryToString(String jsonArray, String key) {
		JSONArray jarray = array(jsonArray);
		if (jarray == null) {
			return new String[0];
		}
		String[] result = new String[jarray.length()];
		for (int i = 0; i < result.length; i++) {
			JSONObject jobj = jarray.optJSONObject(i);
			result[i] = jobj == null ? "" : jobj.optString(key);
		}
		return result;
	}

	/** 按 split 分开的文字组成的数组,如 "1,2,3" 按 "," 分成 ["1","2","3"] */
	public static JSONArray StringToJSONArray(String in, String split) {
		JSONArray result = new JSONArray();
		if (in != null && in.length() > 0) {
			for (String s : in.split(split)) {
				result.put(s);
			}
		}
		return result;
	}

	public static JSONArray StringVectorToJSONArray(Vector<String> values) {
		JSONArray result = new JSONArray();
		for (String s : values) {
			result.put(s);
		}
		return result;
	}

	/** 数组里的每一项转成文字; 数组为 null 时是空列表 */
	public static Vector<String> JsonArrayToVectorInString(JSONArray jarray) {
		Vector<String> result = new Vector<String>();
		if (jarray != null) {
			for (int i = 0; i < jarray.length(); i++) {
				result.add(jarray.optString(i));
			}
		}
		return result;
	}
}
