package com.velvono.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 下的 meta-data
 */
public class ManifestMetaData {

	private static Bundle getMetaData(Context ctx) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (Exception e) {
			return null;
		}
	}

	/** 文字值; 没有这一项(或它是数字)时返回 null */
	public static String getString(Context ctx, String key) {
		Bundle data = getMetaData(ctx);
		return data == null ? null : data.getString(key);
	}

	/** 数字值(清单里写成数字的会被解析成整数),以文字返回; 没有时返回 null */
	public static String readNumber(Context ctx, String key) {
		Bundle data = getMetaData(ctx);
		Object value = data == null ? null : data.get(key);
		return value == null ? null : value.toString();
	}
}
