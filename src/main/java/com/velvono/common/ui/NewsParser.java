/*
 * A parser made with a jsonKey works in JSON mode, and every other constructor works in regex
 * mode. The JSON-mode constructor leaves mName null. parse fetches through one of the two static
 * readers, chosen by useHTTP, and stores the raw page in mHtmlToParse as a side effect. Comment
 * lists only use the public fields and never call parse.
 */
package com.velvono.common.ui;

import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.RegexParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取一页列表并解析: 第一页用 mUrl (没有时用模板), 其余页把模板里的 $page 换成页码;
 * 模板里没有 $page 的只有一页。页面在替换内容之后用正则匹配, 每一处匹配得到一个 JSON 对象,
 * 第 i 个分组存在 keys[i-1] 下; JSON 模式则直接取出页面里 mJsonKey 下的数组。
 * 评论列表只用 mName (评论的 key) 和 mLoadDT (已读到的时间)。
 */
public class NewsParser {
	private static final String TAG = "NewsParser";
	private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 4.4) AppleWebKit/537.36 Mobile";

	public String mName;
	public long mLoadDT;
	// 最近一次读到的原始页面, 读取失败时为 null
	public String mHtmlToParse;
	// 以浏览器的请求头读取 (httpGetHtml), 否则用普通下载 (downloadHtml)
	public boolean useHTTP = false;

	private String mRegex;
	private String[] mKeys;
	private String mUrl;
	private String mUrlIndex;
	private String mJsonKey;
	private String mCharSet = "utf-8";
	private String[] mReplaceFrom;
	private String[] mReplaceTo;

	public NewsParser(String name) {
		mName = name;
	}

	public NewsParser(String name, String regex, String[] keys, String urlIndex) {
		this(name, regex, keys, null, urlIndex);
	}

	public NewsParser(String name, String regex, String[] keys, String url, String urlIndex) {
		mName = name;
		mRegex = regex;
		mKeys = keys;
		mUrl = url;
		mUrlIndex = urlIndex;
	}

	/** JSON 模式: 页面是 JSON (或包在回调里的 JSON), 条目是 jsonKey 下的数组 */
	public NewsParser(String urlIndex, String jsonKey) {
		mUrlIndex = urlIndex;
		mJsonKey = jsonKey;
	}

	public void setCharSet(String charset) {
		mCharSet = charset;
	}

	/** from 与 to 都以 ";" 分隔, 按位置成对替换 */
	public void setContentReplacement(String from, String to) {
		setContentReplacement(from.split(";"), to.split(";"));
	}

	public void setContentReplacement(String[] from, String[] to) {
		mReplaceFrom = from;
		mReplaceTo = to;
	}

	/**
	 * With mUrl "A" and template "list_$page.html", page 1 gives "A" and page 3 gives
	 * "list_3.html". With a template that has no $page, page 1 gives the template and page 2 gives
	 * null.
	 */
	private String getUrl(int page) {
		if (page <= 1 && mUrl != null && mUrl.length() > 0) {
			return mUrl;
		}
		if (mUrlIndex == null) {
			return null;
		}
		if (mUrlIndex.contains("$page")) {
			return mUrlIndex.replace("$page", String.valueOf(page));
		}
		return page <= 1 ? mUrlIndex : null;
	}

	/** 读取并解析第 page 页; 没有这一页或读取失败时返回 null */
	public JSONArray parse(int page) {
		// Cleared first, so an early return leaves null and not the previous page.
		mHtmlToParse = null;
		String url = getUrl(page);
		if (url == null) {
			return null;
		}
		MLOG.i(TAG, "parse " + url);
		mHtmlToParse = useHTTP ? httpGetHtml(url, null, mCharSet) : downloadHtml(url, false, mCharSet);
		if (mHtmlToParse == null) {
			return null;
		}
		if (mJsonKey != null) {
			// Cuts from the first '{' to the last '}', which removes a wrapper such as cb({...});
			// before JSON parsing.
			int start = mHtmlToParse.indexOf('{');
			int end = mHtmlToParse.lastIndexOf('}');
			JSONObject jobj = start < 0 || end < start ? null
					: JsonUtils.obj(mHtmlToParse.substring(start, end + 1));
			return jobj == null ? null : jobj.optJSONArray(mJsonKey);
		}
		String content = mHtmlToParse;
		if (mReplaceFrom != null && mReplaceTo != null) {
			// Pairs are applied in order, only up to the shorter array, so an extra "from" or "to"
			// entry is ignored.
			for (int i = 0; i < mReplaceFrom.length && i < mReplaceTo.length; i++) {
				content = content.replace(mReplaceFrom[i], mReplaceTo[i]);
			}
		}
		try {
			// A regex failure is logged and turns into null, the same result as a failed download.
			return new RegexParser().decodeData(mRegex, content, mKeys);
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
			return null;
		}
	}

	public static String httpGetHtml(String url, String referer, String charset) {
		return httpGetHtml(url, referer, charset, false);
	}

	/**
	 * 以浏览器的请求头 GET (referer 不为 null 时带上), 按 charset 解码;
	 * keepLines 为 false 时每行去掉首尾空白后直接连起来。失败时返回 null。
	 */
	public static String httpGetHtml(String url, String referer, String charset, boolean keepLines) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("User-Agent", USER_AGENT);
			if (referer != null) {
				conn.setRequestProperty("Referer", referer);
			}
			// Any status outside 200–299 counts as a failure; for example 404 / 100 = 4.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			return toText(conn.getInputStream(), charset, keepLines);
		} catch (Exception e) {
			MLOG.e(TAG, url + " " + e.toString());
			return null;
		} finally {
			// The connection is released on every path, including early returns and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 普通 GET, 按 charset 解码; keepLines 同 httpGetHtml。失败时返回 null */
	public static String downloadHtml(String url, boolean keepLines, String charset) {
		HttpToolkit http = new HttpToolkit(url);
		http.DoGet();
		byte[] bytes = http.GetResponseBytes();
		// Null bytes mean HttpToolkit got no response body.
		if (bytes == null) {
			return null;
		}
		try {
			return toText(new ByteArrayInputStream(bytes), charset, keepLines);
		} catch (Exception e) {
			MLOG.e(TAG, url + " " + e.toString());
			return null;
		}
	}

	private static String toText(InputStream in, String charset, boolean keepLines) throws Exception {
		// An unknown charset name throws here, and both callers turn that into null.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				if (keepLines) {
					sb.append(line).append('\n');
				} else {
					// Lines are joined without a separator, so "<a>" followed by "  <b>" becomes
					// "<a><b>"; regexes must not expect line breaks.
					sb.append(line.trim());
				}
			}
			return sb.toString();
		} finally {
			reader.close();
		}
	}
}
