package com.velvono.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用正则从网页文字中取数据,以及常用的文字清理
 */
public class RegexParser {

	/**
	 * 每一处匹配得到一个 JSON 对象: 第 i 个分组(从 1 数起)存在 keys[i-1] 下。
	 * 文字为 null 时没有匹配,得到空数组。
	 */
	public JSONArray decodeData(String regex, String text, String[] keys) throws JSONException {
		JSONArray result = new JSONArray();
		if (text == null) {
			return result;
		}
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			JSONObject jobj = new JSONObject();
			for (int i = 0; i < keys.length && i < m.groupCount(); i++) {
				String value = m.group(i + 1);
				jobj.put(keys[i], value == null ? "" : value);
			}
			result.put(jobj);
		}
		return result;
	}

	/**
	 * 取出所有以 start 开头、以 end 结尾的片段; include 为 true 时片段含 start 和 end
	 */
	public static String[] subString(String in, String start, String end, boolean include) {
		Vector<String> result = new Vector<String>();
		if (in != null) {
			int from = 0;
			while (true) {
				int s = in.indexOf(start, from);
				if (s < 0) {
					break;
				}
				int e = in.indexOf(end, s + start.length());
				if (e < 0) {
					break;
				}
				result.add(include ? in.substring(s, e + end.length())
						: in.substring(s + start.length(), e));
				from = e + end.length();
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/** 去掉所有空白(含全角空格和 &nbsp;) */
	public static String removeAllBlank(String in) {
		if (in == null) {
			return "";
		}
		return in.replace("&nbsp;", "").replaceAll("[\\s\u3000\u00a0]", "");
	}

	/** 去掉所有 HTML 标签 */
	public static String removeAllHTML(String in) {
		if (in == null) {
			return "";
		}
		return in.replaceAll("<[^>]*>", "");
	}

	/** 去掉所有 HTML 标签和空白 */
	public static String removeHtmlAndBlank(String in) {
		if (in == null) {
			return "";
		}
		return removeAllBlank(removeAllHTML(in));
	}

	/** 去掉标点和符号,只留文字和数字 */
	public static String removeAllMark(String in) {
		if (in == null) {
			return "";
		}
		return in.replaceAll("[\\p{P}\\p{S}]", "");
	}

	/** 只留下汉字 */
	public static String removeUNChina(String in) {
		if (in == null) {
			return "";
		}
		return in.replaceAll("[^\u4e00-\u9fa5]", "");
	}
}
