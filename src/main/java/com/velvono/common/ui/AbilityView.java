/*
 * Builds a horizontal row of ability items from a JSON array and shows the full text of one
 * selected ability in the shared content area. initView clears mViews and defers to the
 * superclass. initItemView fills each item's icon, title and cooldown/cost/range labels. It stores
 * the item's complete HTML description in the view tag and adds the view to mViews. A click, or
 * the default pick of the first item after the build, passes that tag through getRichText into
 * setContent and marks the chosen item as disabled.
 */
package com.velvono.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.data.AbilityInfo;
import com.velvono.common.R;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class AbilityView extends GroupView {
	// 需要格式化数字
	public boolean mFormatEffect = true;

	/**
	 * Static, so it applies to every AbilityView: when true, icons are cropped to a circle and
	 * given an orange circle background.
	 */
	public static boolean isCircle = false;

	public AbilityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public AbilityView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public AbilityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void initView(JSONArray array, int layout) {
		// Reset so a second initView does not keep items from the previous array; initItemView
		// adds each new item here.
		mViews = null;
		super.initView(array, layout);
		if (mViews != null) {
			// The first item is shown by default; if nothing was added, mViews stays null and no
			// content is shown.
			showContent(mViews.get(0));
		}
	}

	private Vector<View> mViews;

	@Override
	protected void initItemView(View view, JSONObject jobj) {
		String assert_name = jobj.optString("assert_name");
		String sdcard_path = jobj.optString("sdcard_path");
		String name = StyleUtil.bold(jobj.optString("name"));
		// 冷却花费射程
		setAbilityCostInfo(view, jobj);
		// 标题
		TextView head = (TextView) view.findViewById(R.id.text_head);
		head.setText(Html.fromHtml(name
				+ (jobj.has("hotkey") ? ("<br>" + AbilityInfo.getFormatHotKey(jobj)) : "")));
		// 设置图标
		Bitmap bmp = BitmapToolkit.getBitmapFromAssert(getContext(), assert_name);// 如果有应用内的照片
		// The bundled asset is tried first; only when it is missing is the file path loaded,
		// roughly scaled to about 100x100.
		if (null == bmp) {
			bmp = BitmapToolkit.loadLocalBitmapRoughScaled(sdcard_path, 100, 100);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		if (isCircle) {
			Bitmap circle = BitmapToolkit.createCircleBmp(bmp);
			// 回收原图, 显示圆形图
			if (circle != bmp) {
				BitmapToolkit.recycle(bmp);
			}
			bmp = circle;
			icon.setBackgroundResource(R.drawable.bg_orange_circle);
		}
		icon.setImageBitmap(bmp);
		// 小技巧 - 把信息放到控件的tag, 这样就不需要另外的成员变量
		view.setTag(getSkillEffect(jobj));
		// 每个的监听都一样
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent(v);
			}
		});
		// 保存一块View
		if (mViews == null) {
			mViews = new Vector<View>();
		}
		mViews.add(view);
		// 分配空间
		Utils.setLinearLayoutParam(view, 0, LayoutParams.MATCH_PARENT, 1);
	}

	private void setAbilityCostInfo(View view, JSONObject jobj) {
		setTextView(view, R.id.cooldown, getCooldown(null, jobj, false));
		setTextView(view, R.id.cost, getCost(null, jobj, false));
		setTextView(view, R.id.range, getRange(null, jobj, false));
	}

	private void setTextView(View view, int id, String txt) {
		TextView tv = (TextView) view.findViewById(id);
		// Hidden when the text is missing or exactly "0", e.g. a cost of "0" shows no cost label
		// at all.
		if (Utils.exist(txt)&& !txt.equals("0")) {
			tv.setText(txt);
			Utils.setGone(tv, false);
		} else {
			Utils.setGone(tv, true);
		}
	}

	private String getCooldown(String all, JSONObject jobj, boolean hasImg) {
		return get(all, jobj.optString("cooldown"), hasImg ? R.drawable.icon_cooldown : 0);
	}

	private String getRange(String all, JSONObject jobj, boolean hasImg) {
		return get(all, jobj.optString("range"), hasImg ? R.drawable.icon_range : 0);
	}

	private String getCost(String all, JSONObject jobj, boolean hasImg) {
		return get(all, jobj.optString("cost"), hasImg ? R.drawable.icon_mana : 0);
	}

	/**
	 * With id > 0 the value is prefixed by that icon and made small, e.g. "8" with icon_cooldown
	 * becomes small(image + "8"); a "<br>" gap is added only when all is non-empty, and the shown
	 * callers always pass null.
	 */
	private String get(String all, String in, int id) {
		String s;
		if (!Utils.exist(in)) {
			s = "";
		} else {
			String gap = "";
			if (Utils.exist(all)) {
				gap = "<br>";
			}
			s = gap + (id > 0 ? StyleUtil.small(StyleUtil.image(id) + in) : in);
		}
		return s;
	}

	/** 显示内容 */
	public void showContent(View v) {
		setContentWrapBG(R.drawable.bg_white_rect);
		// The tag read below must be the description string set in initItemView; a view without a
		// tag would make toString throw.
		mContent.setPadding(4, 2, 4, 2);
		// 显示当前技能的内容
		setContent(getRichText(v.getTag().toString(), getContext()));
		// 所有的都setEnable(true)
		for (View view : mViews) {
			// Every item is re-enabled first, so that only the clicked one ends up disabled and
			// marked as selected.
			setChildEnable(view, true);
		}
		// 当前的setEnable(false)
		setChildEnable(v, false);
	}

	/** 设置子控件及自身的可用状态 */
	private void setChildEnable(View viewIn, boolean enable) {
		// Each item layout is expected to be a ViewGroup; the cast fails otherwise.
		ViewGroup view = (ViewGroup) viewIn;
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).setEnabled(enable);
		}
		view.setEnabled(enable);
	}

	/** 拼出技能的完整说明 */
	private String getSkillEffect(JSONObject jobj) {
		// 冷却射程和能量消耗拼起来
		String cost = Utils.linString(new String[] { getCooldown(null, jobj, true),
				getRange(null, jobj, true), getCost(null, jobj, true), }, null, "<br>");
		// 技能说明
		String effect = jobj.optString("effect");
		// 技巧说明
		String tip = jobj.optString("tip", "");
		// 技能效果说明+技巧说明
		String effectText = getEffect(effect);
		if (Utils.exist(tip)) {
			// A non-empty tip is separated from the effect text by a blank line.
			tip = StyleUtil.chengNormal("<br><br>" + tip);
		}
		// 添加热键
		String hotkey = jobj.has("hotkey") ? ("<br>" + AbilityInfo.getFormatHotKey(jobj)) : "";
		// 技能名
		String name = StyleUtil.bold(jobj.optString("name"));
		// Order of lines: bold name, optional hotkey, icon-prefixed cooldown/range/cost, effect,
		// then the tip.
		return name + hotkey + "<br>" + cost + "<br>" + effectText + tip;
	}

	/** 可能需要格式化 */
	private String getEffect(String effect) {
		// Number formatting is on by default and can be turned off through the public
		// mFormatEffect field.
		return mFormatEffect ? StyleUtil.formatNumber(effect) : effect;
	}

	/** 这样处理图片 */
	public static Spanned getRichText(String html, final Context ctx) {
		// Unknown tags are ignored, so their inner text is still shown as plain text.
		Html.TagHandler tagHandler = new Html.TagHandler() {
			@Override
			public void handleTag(boolean opening, String tag, Editable output,
					XMLReader xmlReader) {
			}
		};
		Html.ImageGetter imageGetter = new Html.ImageGetter() {// 需要指明是哪个图片
			@Override
			public Drawable getDrawable(String source) {
				Drawable d = null;
				// The keyword checks all run, so the later one wins; a source containing both
				// "mana" and "video" gets the video icon.
				if (source.contains("mana")) {
					d = BitmapToolkit.getDrawableFromResource(ctx, R.drawable.icon_mana);
				}
				if (source.contains("cooldown")) {
					d = BitmapToolkit.getDrawableFromResource(ctx, R.drawable.icon_cooldown);
				}
				if (source.contains("range")) {
					d = BitmapToolkit.getDrawableFromResource(ctx, R.drawable.icon_range);
				}
				// 会把所有视频都用一张图片表示
				if (source.contains("video")) {
					d = BitmapToolkit.getDrawableFromResource(ctx, R.drawable.icon_video_small);
				}
				if (d == null) {
					// 图片源可能是资源id
					try {
						// A source that matches no keyword is treated as a numeric resource id and
						// drawn at its intrinsic size; a parse or load failure is swallowed and
						// the image gets null.
						int id = Integer.parseInt(source);
						d = BitmapToolkit.getDrawableFromResource(ctx, id);
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						return d;
					} catch (Exception e) {
					}
				}
				if (d == null) {
					return null;
				}
				// Keyword icons are square, padding_big on each side, with video icons using the
				// larger padding_biger.
				int w = ctx.getResources().getDimensionPixelSize(R.dimen.padding_big);
				if (source.contains("video")) {
					w = ctx.getResources().getDimensionPixelSize(R.dimen.padding_biger);
				}
				d.setBounds(0, 0, w, w);
				return d;
			}
		};
		return Html.fromHtml(html, imageGetter, tagHandler);
	}

}
