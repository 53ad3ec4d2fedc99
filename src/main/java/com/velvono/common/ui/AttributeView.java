/*
 * Fills each attribute item's title, base and per-level texts from a JSON object. Numeric values
 * lose trailing zeros, and the base value gets a "+" prefix. A value of -1, or one that is missing
 * or not numeric, is shown as its raw string instead.
 */
package com.velvono.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velvono.common.R;

import org.json.JSONObject;

public class AttributeView extends GroupView {

	public AttributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttributeView(Context context) {
		super(context);
	}

	public AttributeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initItemView(View view, JSONObject jobj) {
		String title = jobj.optString("name");
		double base = jobj.optDouble("base", -1);
		double level = jobj.optDouble("level", -1);
		// 标题
		((TextView) view.findViewById(R.id.txt_title)).setText(title);
		// 基本值, 除非基本值本身就是"-1", 一般情况下都是+号开头的啊
		String resultBase = "";
		// optDouble gives -1 both for a literal -1 and for a missing or non-numeric value, so the
		// raw string is shown, which is empty when the key is absent.
		if (base == -1) {
			resultBase = jobj.optString("base");
		} else {
			resultBase = formatDouble(base, "+");
		}
		// level也是一样
		String result = "";
		if (level == -1) {
			result = jobj.optString("level");
		} else {
			result = formatDouble(level, "");
		}
		((TextView) view.findViewById(R.id.txt_base)).setText(resultBase);
		((TextView) view.findViewById(R.id.txt_level)).setText(result);
	}

	/** 去掉小数末尾多余的0, 值为0时返回空串 */
	private String formatDouble(double value, String pre) {
		String result = value + "";
		do {
			// Traced for 3.0: "3.0@" drops "0@" to "3.", becomes "3.@", then drops ".@" to "3";
			// 2.5 passes unchanged.
			result = result.replace("0@", "").replace(".@", "").replace("@", "");
			result += "@";
		} while (result.contains(".")
				&& (result.contains("0@") || result.contains(".@")));
		result = result.replace("@", "");
		// Zero ends as "0" after trimming and is shown as empty text, with no "+" prefix.
		if (result.equals("0")) {
			result = "";
		} else {
			result = pre + result;
		}
		return result;
	}
}
