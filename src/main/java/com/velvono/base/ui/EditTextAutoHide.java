/*
 * A single-line search field that reports its text through two callbacks and hides itself on a
 * search action or Back. Each text change passes the current text, in a Bundle under "search", to
 * the change callback. A search or done action, or a hardware key-down, passes it to the done
 * callback and then hides the field. Showing requests focus and the soft keyboard; hiding clears
 * the text and reports whether the field had been visible.
 */
package com.velvono.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.Utils;

/**
 * 自动隐藏输入框，在onKeyUp(int keyCode, KeyEvent event)中处理了keyCode为KEYCODE_BACK时隐藏本输入框的响应
 */
public class EditTextAutoHide extends EditText {
	private RunnableBundle mOnSearchDone;
	private RunnableBundle mOnSearchChange;

	public EditTextAutoHide(Context context) {
		super(context);
		addEditorActionListener();
	}

	public EditTextAutoHide(Context context, AttributeSet attrs) {
		super(context, attrs);
		addEditorActionListener();
	}

	public EditTextAutoHide(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addEditorActionListener();
	}

	/**
	 * 处理搜索
	 */
	public void setOnSearchDone(RunnableBundle runnable) {
		mOnSearchDone = runnable;
	}

	/**
	 * 搜索文本改变
	 */
	public void setOnSearchChange(RunnableBundle runnable) {
		mOnSearchChange = runnable;
	}

	/**
	 * 添加Editor事件以处理搜索
	 */
	private void addEditorActionListener() {
		// The search action on a single-line plain-text field makes Enter raise an editor action
		// instead of inserting a newline.
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setInputType(InputType.TYPE_CLASS_TEXT);
		setSingleLine(true);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				onSearch(mOnSearchChange);
			}
		});
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A soft keyboard passes its action id with a null event, a hardware Enter its key
				// event.
				if (actionId == EditorInfo.IME_ACTION_DONE //
						|| actionId == EditorInfo.IME_ACTION_SEARCH //
						|| event != null
						&& (event.getAction() == KeyEvent.ACTION_DOWN //
								|| event.getAction() == KeyEvent.ACTION_MULTIPLE)) {
					// The done callback must read the text before showSearch(false) clears it with
					// setText("").
					onSearch(mOnSearchDone);
					showSearch(false);

				}
				// Returning false leaves the action unconsumed, so the view's default
				// editor-action handling still runs.
				return false;
			}
		});

	}

	private void onSearch(RunnableBundle run) {
		Bundle b = new Bundle();
		b.putString("search", getText().toString() + "");
		// Null callbacks are ignored, and nothing is reported while the field is not visible.
		if (run != null && this.getVisibility() == View.VISIBLE) {
			run.run(b);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed only when the field was visible and has just been hidden; otherwise the
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && showSearch(false)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void show() {
		showSearch(true);
	}

	public boolean hide() {
		return showSearch(false);
	}

	/**
	 * @param show True表示显示，False表示隐藏
	 */
	private boolean showSearch(boolean show) {
		boolean result = false;
		if (show) {
			this.setVisibility(View.VISIBLE);
			this.requestFocus();
			Utils.showSoftInput(getContext(), this);
		} else {
			if (this.getVisibility() == View.VISIBLE) {
				result = true;
				Utils.setGone(this, true);
				Utils.hideSoftInput(getContext(), this);
			}
			// The text is cleared even when the field was already hidden; this fires
			// afterTextChanged, which then passes onSearch's visibility check or not.
			this.setText("");
			this.setSelection(0);
		}
		return result;
	}
}
