package com.velvono.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET: new HttpToolkit(url).DoGet() 之后用 GetResponse 取回内容, 失败时为 null
 */
public class HttpToolkit {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	private final String mUrl;
	private byte[] mBytes;
	private String mCharset = "UTF-8";

	public HttpToolkit(String url) {
		mUrl = url;
	}

	/**
	 * 发出 GET 请求并读完响应; 地址无效、连接失败或状态码不是 2xx 时返回 null
	 */
	public String DoGet() {
		mBytes = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return null;
			}
			String type = conn.getContentType();
			if (type != null && type.toLowerCase().contains("charset=")) {
				mCharset = type.substring(type.toLowerCase().indexOf("charset=") + 8)
						.replace("\"", "").trim();
			}
			mBytes = BitmapToolkit.readAll(conn.getInputStream());
		} catch (Exception e) {
			MLOG.e("HttpToolkit", mUrl + " " + e.toString());
			mBytes = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return GetResponse();
	}

	/** 按响应声明的字符集(默认 UTF-8)解码的内容; 请求失败时为 null */
	public String GetResponse() {
		if (mBytes == null) {
			return null;
		}
		try {
			return new String(mBytes, mCharset);
		} catch (Exception e) {
			return new String(mBytes);
		}
	}

	/** 响应的原始字节; 请求失败时为 null */
	public byte[] GetResponseBytes() {
		return mBytes;
	}

	/** 当前联网方式的名字(如 WIFI、MOBILE); 没有联网时为 null */
	public static String getActiveNetWorkName(Context ctx) {
		NetworkInfo info = getActiveInfo(ctx);
		return info != null && info.isConnected() ? info.getTypeName() : null;
	}

	public static boolean isWifiEnable(Context ctx) {
		NetworkInfo info = getActiveInfo(ctx);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveInfo(Context ctx) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
