/*
 * Checks that EditTextAutoHide passes its text to the search callback and hides itself when the
 * keyboard's search action fires.
 */
package com.velvono.base.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.velvono.common.utils.RunnableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextAutoHideTest {

	@Test
	public void theKeyboardsSearchActionSearchesAndHidesTheBox() {
		EditTextAutoHide box = new EditTextAutoHide(Robolectric.setupActivity(Activity.class));
		// The callback copies its Bundle into this final one because an anonymous class can only
		// capture final locals, and the assertions read it afterwards.
		final Bundle searched = new Bundle();
		box.setOnSearchDone(new RunnableBundle() {
			public void run(Bundle data) {
				searched.putAll(data);
			}
		});
		// The box is shown first, so the later GONE check proves that the search action hid it.
		box.show();
		box.setText("技能");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("技能", searched.getString("search"));
		assertEquals(View.GONE, box.getVisibility());
	}
}
