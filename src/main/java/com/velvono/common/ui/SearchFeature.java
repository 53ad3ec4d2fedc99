/*
 * A reusable input row: an inflated ui_search layout holding an EditText, an optional title and a
 * side button. initView adds the row to this LinearLayout, while the Activity constructors put it
 * straight into a parent view of the activity. Callers read the text with getContent, react to the
 * button through setOnClick or setSelectClick, and switch visibility and the soft keyboard with
 * show, showNoKeyboard and hide. view, editTxt and btnTxt are set only by initView or the
 * inflating constructors, so the other methods expect one of those to have run first.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.Utils;

/*
 * 用户输入的框框
 */
public class SearchFeature extends LinearLayout {
	/**
	 * Root of the inflated row; null until initView or an inflating constructor runs, which show,
	 * showNoKeyboard and hide check for.
	 */
	private View view;
	public EditText editTxt;
	private TextView btnTxt;

	/**
	 * Null when initView is called without a title.
	 */
	public String mTitle; //标题
	/**
	 * Set by the owner, not here; PublishFriendView stores the PublishInfo key in it.
	 */
	public String mTitleKey; // 标题对应的键
	/**
	 * Filled by setSelectClick and called with this row when the button is tapped.
	 */
	public onSelectClick mOnSelectClick;
	private TextView txtTitle;
	
	/**
	 * Shorthand that lets the keyboard open on focus and shows no title.
	 */
	public void initView(Context context,  String hint, String btnstr) {
		initView(context, hint, btnstr, true);
	}

	public void initView(Context context,  String hint, String btnstr, boolean showKeyboard) {
		initView(context, null,hint, btnstr, showKeyboard);
	}

	/**
	 * Inflates a fresh layout on each call and adds it to this view, so a second call leaves two
	 * rows inside.
	 */
	public void initView(Context context, String title, String hint, String btnstr, boolean showKeyboard) {
		mTitle = title;
		view = inflate(context, R.layout.ui_search, null);
		editTxt = (EditText) view.findViewById(R.id.edit_search);
		btnTxt = (TextView) view.findViewById(R.id.btn_search);
		txtTitle = (TextView)view.findViewById(R.id.txt_title);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		editTxt.setHint(hint);
		if (btnstr != null) {
			btnTxt.setText(btnstr);
		}
		// 如果没有按钮就不显示按钮
		Utils.setInVisible(btnTxt, btnstr == null);
		if (title != null) {
			txtTitle.setText(title);
		}
		Utils.setGone(txtTitle, title == null);
		view.setVisibility(View.VISIBLE);
		// With showKeyboard false, TYPE_NULL keeps the keyboard from opening on focus; the
		// first touch switches it to TYPE_CLASS_TEXT (plain text) so the keyboard can appear.
		if (!showKeyboard) {
			editTxt.setInputType(InputType.TYPE_NULL);
			editTxt.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (editTxt.getInputType() == InputType.TYPE_NULL) {
						editTxt.setInputType(InputType.TYPE_CLASS_TEXT);
					}
					return false;
				}
			});
		}
		// Added to this LinearLayout, unlike the Activity constructors, which attach the row to
		// another parent.
		addView(view);
	}
	
	/*
	 * 文本改变监听
	 */
	public void setOnTextChange(final Runnable runnable) {
		// runnable runs on every change, including setSearhDefault and the clearing done in hide,
		// since setText also notifies text watchers.
		editTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				runnable.run();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// A row with a text listener loses its button.
		btnTxt.setVisibility(View.GONE);
	}

	public void setSearhDefault(String text) {
		editTxt.setText(text);
	}

	public void setSingleLine() {
		editTxt.setSingleLine();
	}

	public SearchFeature(Context context) {
		super(context);
	}

	public SearchFeature(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Neither adds the inflated row to this layout nor to any parent and leaves txtTitle null, so
	 * callers place it through getView.
	 */
	public SearchFeature(Context context, String hint, String key) {
		super(context);
		view = inflate(context, R.layout.ui_search, null);
		editTxt = (EditText) view.findViewById(R.id.edit_search);
		btnTxt = (TextView) view.findViewById(R.id.btn_search);
		editTxt.setHint(hint);
		btnTxt.setText(key);
	}

	/**
	 * parentid must name a view in the activity's current layout; the row is appended there and
	 * then hidden at once.
	 */
	public SearchFeature(Activity context, String hint, String key, int parentid) {
		super(context);
		view = inflate(context, R.layout.ui_search, null);
		editTxt = (EditText) view.findViewById(R.id.edit_search);
		btnTxt = (TextView) view.findViewById(R.id.btn_search);
		editTxt.setHint(hint);
		btnTxt.setText(key);
		ViewGroup vGroup = (ViewGroup) context.findViewById(parentid);
		vGroup.addView(view);
		// If the freshly added row is visible, the private hide makes it gone, clears its text and
		// hides the keyboard.
		hide();
	}

	/*
	 * 隐藏按钮
	 */
	public void hideBtn() {
		Utils.setGone(btnTxt, true);
	}

	/**
	 * Same as the four-argument constructor, but inserts the row at position index among the
	 * parent's children.
	 */
	public SearchFeature(Activity context, String hint, String key,
			int parentid, int index) {
		super(context);
		view = inflate(context, R.layout.ui_search, null);
		editTxt = (EditText) view.findViewById(R.id.edit_search);
		btnTxt = (TextView) view.findViewById(R.id.btn_search);
		editTxt.setHint(hint);
		btnTxt.setText(key);
		ViewGroup vGroup = (ViewGroup) context.findViewById(parentid);
		vGroup.addView(view, index);
		hide();
	}

	public View getView() {
		return view;
	}

	/**
	 * Focuses the field and asks the input method to show the keyboard for it; does nothing before
	 * a view has been inflated.
	 */
	public void show() {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			editTxt.requestFocus();
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editTxt, 0);
		}
	}

	/*
	 * 显示不显示键盘的
	 */
	public void showNoKeyboard() {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true only when it actually hid a visible row; a row that is already hidden keeps its
	 * text.
	 */
	private boolean hide() {
		if (view != null && view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			editTxt.setText(""); // 去掉文本
			// 控制软键盘
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm
					.hideSoftInputFromWindow(editTxt.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		return false;
	}

	/**
	 * Works whether or not the row is visible.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editTxt.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void setOnClick(View.OnClickListener onClick) {
		btnTxt.setOnClickListener(onClick);
	}
	/**
	 * Callback used by setSelectClick; the owner decides what the button opens, for example a
	 * choice grid in UMFriendView.
	 */
	public static abstract class onSelectClick {
		abstract public void onSelectClick(SearchFeature search);
		
	}
	/**
	 * Replaces any listener set through setOnClick, since both use btnTxt's single click listener.
	 */
	public void setSelectClick(onSelectClick os) {
		mOnSelectClick = os;
		btnTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnSelectClick.onSelectClick(SearchFeature.this);
			}
		});
	}

	public void setSelectEnable(boolean enable) {
		btnTxt.setEnabled(enable);
	}

	/**
	 * Returns the text as typed, spaces included; PublishFriendView requires at least two
	 * characters of it.
	 */
	public String getContent() {
		return editTxt.getText().toString();
	}

	/**
	 * Rejects only empty text, so a field holding just spaces passes.
	 */
	public boolean check(Context context) {
		if (getContent().length() == 0) {
			Utils.ToastShow(context, "输入不能为空");
			return false;
		}
		return true;
	}

	/**
	 * Static helper for callers holding a possibly null row; returns false for null.
	 */
	public static boolean hide(SearchFeature sf) {
		if (sf != null) {
			return sf.hide();
		}
		return false;
	}

	/*
	 * 可搜索时隐藏发送中按钮, 否则显示
	 */
	public void setSearchEnable(boolean enable) {
		if (enable) {
			Utils.setGone(findViewById(R.id.btn_sending), true);
		} else {
			Utils.setGone(findViewById(R.id.btn_sending), false);
		}
	}
}
