/*
 * A class with no state and no methods; its constructor ignores both arguments.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;

/**
 * 网页里的脚本以 "lolbox" 之名拿到的对象。应用里的网页没有调用它的方法, 故只挂上这个对象本身。
 */
public class DuoWanJavaScriptObject {

	public DuoWanJavaScriptObject(AbsWebView webView, Activity activity) {
	}
}
