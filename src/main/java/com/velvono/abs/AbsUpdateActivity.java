/*
 * Base activity that runs one data update on a background thread and shows its progress. onCreate
 * binds the log, hint and button views to static fields and then calls the subclass doPrepare. The
 * subclass must call initUpdateMgr before showActionBtn, which shows the update content and either
 * starts at once or offers one button per action key. startUpdate runs doUpdate on a single static
 * thread and reports success through UpdateMgr. The make helpers write grow, skin, group,
 * attribute and exif/tip sections into a detail JSONObject, and showLog prepends HTML lines on the
 * UI thread.
 */
package com.velvono.abs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.FileUtils;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.RunnableJson;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.UpdateMgr;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsUpdateActivity extends AbsActivity {

	/**** 更新管理 */
	protected UpdateMgr mUpdateMgr;
	/*** 客户端的版本,初始为1 */
	private static int CLIENT_DEFAULT_VERSION = 1;
	/* ****提示语 */
	private static TextView txtLog, txtHint;
	/**** 用于显示按钮,包括更新按钮 */
	private static LinearLayout mContainBtns;
	/**** 整个更新流程一个独立的线程方便控制 */
	protected static Thread mThread;
	protected RegexParser mRegexParser;
	/**
	 * Static HTML log with the newest line first. It is reset at the start of each update run.
	 */
	private static String mLog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abs_update_activity);

		// The views are kept in static fields so callbacks from the update thread can reach them.
		// onDestroy clears them, and showLog and showHint skip their work when the fields are
		// null.
		mContainBtns = (LinearLayout) findViewById(R.id.contain_btns);

		txtLog = (TextView) findViewById(R.id.text_log);
		txtHint = (TextView) findViewById(R.id.text_hint);

		mRegexParser = new RegexParser();
		// Runs after the views and parser exist, so subclasses can use them.
		doPrepare();
	}

	protected abstract void doPrepare();

	protected abstract boolean doUpdate(String action);

	/*** 点击了某个 按钮,开始执行了更新 */
	protected void startUpdate(final String type) {
		// The static mThread allows one update at a time across instances, and a start request
		// while one is running is ignored. The thread clears the field itself once doUpdate
		// returns, whether it returned true or false.
		if (mThread == null) {
			mThread = new Thread() {
				@Override
				public void run() {
					mLog = "";
					// onUpdateSucceed runs on the worker thread and reaches the UI only through
					// showLog's runOnUiThread.
					if (doUpdate(type)) {
						onUpdateSucceed();
					}
					mThread = null;
				}
			};
			mThread.start();
		}
	}

	protected void showActionBtn() {
		// Requires mUpdateMgr, which initUpdateMgr sets.
		final String content = mUpdateMgr.getUpdateContent();
		TextView txtContent = (TextView) findViewById(R.id.update_content);
		txtContent.setText(content);

		String strKeys = mUpdateMgr.getActionKeys();
		// With no action keys, one update starts at once with an empty action. Otherwise keys such
		// as "a;b" give two buttons, and each passes its own text as the action.
		if (!Utils.exist(strKeys)) {
			startUpdate("");
		} else {
			String[] keys = strKeys.split(";");
			for (String key : keys) {
				TextView tv = (TextView) mThis.getLayoutInflater().inflate(
						R.layout.button_h_cicle_txt, null);
				mContainBtns.addView(tv);
				tv.setText(key);
				tv.setTag(key);
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startUpdate(v.getTag().toString());
						Utils.setGone(mContainBtns, true);
					}
				});
			}
		}
	}

	/*** 更新成功,通知服务器 */
	protected void onUpdateSucceed() {
		mUpdateMgr.onUpdateFinish(true);
		showLog("更新成功,返回后生效");
	}

	// 用于初始化 updateMgr,
	protected void initUpdateMgr(int v) {
		// Stores the version in the static field and gets the UpdateMgr for it. This must run
		// before showActionBtn, getURLVersion or onUpdateSucceed, which all use mUpdateMgr.
		CLIENT_DEFAULT_VERSION = v;
		mUpdateMgr = UpdateMgr.inst(mThis, v);
	}

	/***
	 * 在日志上面显示一些内容
	 * 
	 * @param txt
	 */
	protected void showLog(String txt) {
		showLog(txt, true);
	}

	protected void showFail(String txt) {
		// A failure is also logged under the tag update, and it is shown with different styling
		// from a success.
		MLOG.forceEnable();
		MLOG.e("update", txt);
		showLog(txt, false);
	}

	private void showLog(final String txt, final boolean succeed) {
		// Snapshot of the static view. After onDestroy it is null and the message is dropped.
		final TextView log = txtLog;
		if (log != null) {
			mThis.runOnUiThread(new Runnable() {
				public void run() {
					log.setVisibility(View.VISIBLE);
					// Prepends, so the newest message shows first. Failures are wrapped by
					// StyleUtil.getColorChengFont, and lines are joined with <br> for
					// Html.fromHtml.
					mLog = (succeed ? txt : StyleUtil.getColorChengFont(txt,
							false)) + "<br>" + mLog;
					log.setText(Html.fromHtml(mLog));
					MLOG.forceEnable();
				}
			});
		}
	}

	protected void showHint(final String txt) {
		final TextView hint = txtHint;
		if (hint != null) {
			mThis.runOnUiThread(new Runnable() {
				public void run() {
					hint.setText(txt);
				}
			});
		}
	}

	/**
	 * 在 url 后附加服务器版本号
	 * 
	 * @param url
	 * @return
	 */
	protected String getURLVersion(String url) {
		// For example, url u with server version 3 gives u?version=3.
		return url + "?version=" + mUpdateMgr.getServerVersion();
	}

	protected String getHtml(String url, String charset) {
		return NewsParser.downloadHtml(getURLVersion(url), false, charset);
	}

	protected String httpGetHtml(String url, String charset) {
		// Unlike getHtml, no version parameter is added.
		return NewsParser.httpGetHtml(url, null, charset, true);
	}

	protected String getHtmlUTF8(String url) {
		return getHtml(url, "UTF-8");
	}

	protected String getHtmlUTFGBK(String url) {
		return getHtml(url, "GBK");
	}

	protected int parseIntValue(String value) {
		// The text left after RegexParser.removeHtmlAndBlank must be a plain integer, or parseInt
		// throws NumberFormatException.
		value = RegexParser.removeHtmlAndBlank(value);
		return Integer.parseInt(value);
	}

	protected double parseDoubleValue(String value) {
		// A "+" sign is removed, so "+2.5" parses as 2.5.
		return Double.parseDouble(RegexParser.removeHtmlAndBlank(value).replace(
				"+", ""));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing the static views turns later showLog and showHint calls from a still-running
		// update thread into no-ops.
		txtHint = null;
		txtLog = null;
		mContainBtns = null;
	}

	protected static void showUpdateButton(final Activity act, final View view,
			final Handler handler, final Class c,
			final int client_default_version) {
		// A click opens activity c. The view's visibility is set only after configuration loading
		// completes, from needUpdate for the given client version.
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewActivity(act, c);
				}
			});
			UMengUtil.runAfterConfigureLoadDone(act, new RunnableJson() {
				public void run(JSONObject jsonObject) {
					UpdateMgr mgr = UpdateMgr.inst(act,
							client_default_version);
					mgr.setHandler(handler);
					Utils.setGone(view, !mgr.needUpdate());
				}
			});
		}
	}

	protected void growMake(JSONObject detail, String[] names, JSONArray values)
			throws Exception {
		// Null values or a length mismatch leave detail unchanged. Otherwise values go through
		// JsonUtils.jsonArryToString with the field "value" before the String overload runs.
		if (values == null || values.length() != names.length) {
			return;
		}
		String[] strValues = JsonUtils
				.jsonArryToString(values.toString(), "value");

		growMake(detail, names, strValues);
	}

	/***
	 * 升级包装map->jsonarray
	 * 
	 * @param detail
	 * @param names
	 * @param values
	 * @throws Exception
	 */
	protected void growMake(JSONObject detail, String[] names, String[] values)
			throws Exception {
		if (names == null || values == null || names.length != values.length) {
			return;
		}
		JSONArray growResult = new JSONArray();
		for (int i = 0; i < names.length; ++i) {
			String strValue = values[i];
			// Missing values become 0. For example, names [hp, mp] with values [5, ""] give
			// [{name:hp,value:5},{name:mp,value:0}], which replaces any existing grow key.
			if (!Utils.exist(strValue)) {
				strValue = "0";
			}
			int value = parseIntValue(strValue);
			JSONObject tempResult = new JSONObject();
			tempResult.put("name", names[i]);
			tempResult.put("value", value);
			growResult.put(tempResult);
		}
		detail.put("grow", growResult);
	}

	/***
	 * 拟颜好像是用 人物+名字+icon+portrait的结构
	 * 
	 * @param detail
	 * @param names
	 * @param icons
	 * @param portraits
	 * @throws Exception
	 */
	protected void skinMake(JSONObject detail, String[] names, String[] keys,
			String[] icons, String[] portraits) throws Exception {
		// skin
		JSONArray skinResult = new JSONArray();
		// All four arrays are indexed by position in names, so each must be at least as long as
		// names.
		for (int i = 0; i < names.length; ++i) {
			JSONObject tempResult = new JSONObject();
			tempResult.put("name", names[i]);
			tempResult.put("key", keys[i]);
			tempResult.put("icon", icons[i]);
			tempResult.put("portrait", portraits[i]);
			skinResult.put(tempResult);
		}
		detail.put("skin", skinResult);
	}

	protected void groupMake(JSONObject detail, String key, String[] names,
			String[] orders) throws Exception {
		groupMake(detail, key, names, orders, null);
	}

	/***
	 * 符文以及顺序搭配主要用 uniqueKey是外接key,比如rune key name order des
	 * 
	 * @param detail
	 * @param key
	 * @param names
	 * @param orders
	 * @throws Exception
	 */
	protected void groupMake(JSONObject detail, String key, String[] names,
			String[] orders, String[] des) throws Exception {
		JSONArray groupResult = new JSONArray();
		// Each orders entry is a comma-separated string turned into a JSON array. des is optional
		// and, when given, is indexed like names.
		for (int i = 0; i < names.length; ++i) {
			JSONObject tempResult = new JSONObject();
			tempResult.put("name", names[i]);
			tempResult
					.put("order", JsonUtils.StringToJSONArray(orders[i], ","));
			if (des != null) {
				tempResult.put("des", des[i]);
			}
			groupResult.put(tempResult);
		}
		detail.put(key, groupResult);
	}

	/***
	 * 更新所有的属性attribute
	 * 
	 * @param detail
	 * @param props
	 * @param needParse
	 * @throws Exception
	 */
	protected void attributeMake(JSONObject detail, JSONArray props,
			boolean needParse) throws Exception {
		// With needParse, each prop is modified in place: base is always parsed and level only
		// when present. A parse failure propagates before detail is written.
		for (int i = 0; i < props.length(); i++) {
			JSONObject prop = props.optJSONObject(i);
			if (needParse) {
				double base = parseDoubleValue(prop.optString("base"));
				JsonUtils.replace(prop, "base", base);
			}

			if (prop.has("level") && needParse) {
				double level = parseDoubleValue(prop.optString("level"));
				JsonUtils.replace(prop, "level", level);
			}
		}
		detail.put("attribute", props);
	}

	/**
	 * "exif": [ { "name": "1.7秒", "value": "外貌" },
	 * 
	 * @param detail
	 * @param names
	 * @param values
	 */
	protected void exifMake(JSONObject detail, String[] names, String[] values) {
		textMake("exif", detail, names, values);
	}

	protected void tipMake(JSONObject detail, String[] names, String[] values) {
		textMake("tip", detail, names, values);
	}

	private void textMake(String txtKey, JSONObject detail, String[] names,
			String[] values) {
		if (names == null || values == null || names.length != values.length) {
			return;
		}
		JSONArray textResult = new JSONArray();
		try {
			for (int i = 0; i < names.length; ++i) {
				// 过滤空值以及含 null 的值
				String v = values[i];
				// Drops empty values and any value containing the text null. If every value is
				// dropped, the key is not written at all.
				if (Utils.exist(v) && !v.contains("null")) {
					JSONObject tempResult = new JSONObject();
					tempResult.put("name", names[i]);
					tempResult.put("value", v);
					textResult.put(tempResult);
				}
			}
			if (textResult.length() > 0) {
				detail.put(txtKey, textResult);
			}
		} catch (Exception e) {
		}
	}

	public void saveDate(String result, String path, String filename) {
		// Delegates to DataParseUtil.saveData.
		DataParseUtil.saveData(result, path, filename);
	}

	/***
	 * 尝试把文本内容复制到分享文件夹里面
	 */
	protected void CopyToShareDir() {
		FileUtils fileUtils = new FileUtils();
		// The target path is the cache directory path with one directory name replaced. The result
		// string returned by copyFolder is appended to the log.
		String result = fileUtils.copyFolder(BitmapToolkit.DIR_DEFAULT,
				BitmapToolkit.DIR_DEFAULT.replace("MandiCache", "droid4xShare"));
		showLog("复制到输出文件夹" + result);
	}
}
