package com.velvono.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 生成给 Html.fromHtml 显示的 HTML 片段: 颜色、粗体、小字、图片
 */
public class StyleUtil {
	/** 标题色 */
	private static final String COLOR_MAIN = "#2b7bc9";
	/** 橙色,用于强调和数字 */
	private static final String COLOR_CHENG = "#ff7f00";
	/** 提示文字的默认灰色 */
	private static final String COLOR_HINT = "#999999";
	/** 标签照原样保留; 实体(如 &#160;)照原样保留; 其余文字中的数字,可带小数和 % */
	private static final Pattern NUMBER = Pattern
			.compile("<[^>]*>|&#?\\w+;|\\d+(\\.\\d+)?%?");

	private static String font(String color, String in, boolean bold) {
		return "<font color=\"" + color + "\">" + (bold ? bold(in) : in) + "</font>";
	}

	public static String getColorFont(String in, boolean bold) {
		return font(COLOR_MAIN, in, bold);
	}

	public static String getColorChengFont(String in, boolean bold) {
		return font(COLOR_CHENG, in, bold);
	}

	/** 橙色粗体 */
	public static String cheng(String in) {
		return getColorChengFont(in, true);
	}

	/** 橙色,不加粗 */
	public static String chengNormal(String in) {
		return getColorChengFont(in, false);
	}

	public static String bold(String in) {
		return "<b>" + in + "</b>";
	}

	public static String small(String in) {
		return "<small>" + in + "</small>";
	}

	/** 小号的提示文字; color 为 0 时用默认灰色,否则是 0xRRGGBB 颜色 */
	public static String hint(String in, int color) {
		String c = color == 0 ? COLOR_HINT : String.format("#%06x", color & 0xffffff);
		return small(font(c, in, false));
	}

	/** 资源图片,src 是资源 id,由 Html.ImageGetter 按 id 取图 */
	public static String image(int resId) {
		return "<img src=\"" + resId + "\">";
	}

	/** 标签 + 橙色粗体的价格 */
	public static String getColoredPrice(String label, String price) {
		return label + " " + cheng(price);
	}

	public static String getColoredPriceSmall(String label, String price) {
		return small(getColoredPrice(label, price));
	}

	/** 把文字中的数字标成橙色,HTML 标签和实体不动 */
	public static String formatNumber(String in) {
		if (in == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		Matcher m = NUMBER.matcher(in);
		while (m.find()) {
			String found = m.group();
			boolean isNumber = !found.startsWith("<") && !found.startsWith("&");
			m.appendReplacement(sb, Matcher.quoteReplacement(isNumber ? chengNormal(found) : found));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static String removeAllBlank(String in) {
		return RegexParser.removeAllBlank(in);
	}
}
