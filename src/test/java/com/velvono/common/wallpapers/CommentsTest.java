/*
 * Drives the comment list of item 223, opened by clicking the comment bar on ItemDetailActivity.
 * openComments follows the started intent into a new UMCommentListActivity, and send types a text
 * and presses the post button. row and text read one row as the adapter renders it, and text gives
 * null for a hidden field. The tests post, reply, open a long comment in full, leave with an
 * unsent draft, and tap a comment shaped like a ban order.
 */
package com.velvono.common.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.hero300.ItemDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The comments of an item, opened from its comment bar: posting (empty and forbidden texts
 * refused), the list newest first, a reply, the whole text of a long comment, the kept draft.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	private ItemDetailActivity mItem;

	@Before
	public void setUp() {
		// Key 223 selects the item whose comment bar the helpers click.
		Intent intent = new Intent().putExtra("key", "223");
		mItem = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private UMCommentListActivity openComments() {
		// Clicking the comment bar only records an intent, and the list activity is then built
		// from that intent so its extras carry the item.
		mItem.findViewById(R.id.umc_content).performClick();
		Intent next = shadowOf(mItem).getNextStartedActivity();
		assertEquals(UMCommentListActivity.class.getName(), next.getComponent().getClassName());
		UMCommentListActivity list = Robolectric.buildActivity(UMCommentListActivity.class, next)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static void send(Activity list, String text) {
		((EditText) list.findViewById(R.id.edit_content)).setText(text);
		list.findViewById(R.id.btn_configure).performClick();
		// Idling runs the post and the list refresh before the caller reads any rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Row pos of the list as its adapter draws it. */
	private static View row(Activity list, int pos) {
		GridView grid = (GridView) list.findViewById(R.id.list_t);
		// Rows are drawn fresh from the adapter, so a row reflects the data as it is at the moment
		// of the call.
		return grid.getAdapter().getView(pos, null, grid);
	}

	private static String text(View row, int id) {
		TextView tv = (TextView) row.findViewById(id);
		// Returning null for a hidden view lets a test tell a field that is not shown apart from
		// an empty one.
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
	}

	@Test
	public void commentsArePostedListedNewestFirstAndAnswered() {
		UMCommentListActivity list = openComments();
		GridView grid = (GridView) list.findViewById(R.id.list_t);
		TextView btn = (TextView) list.findViewById(R.id.btn_configure);

		// An empty text is refused with a toast, and nothing is added.
		send(list, "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) list.findViewById(R.id.edit_content)).setText("找代练上分");
		// A text containing 代练 disables the post button as soon as it is typed, before any send.
		assertFalse(btn.isEnabled());
		assertTrue(btn.getText().toString().startsWith("不能发布代练"));
		assertEquals(0, grid.getAdapter().getCount());

		send(list, "先做寒铁锤");
		send(list, "再出嗜血匕首");
		// The list is newest first: the second post is row 0 and the first post is row 1, both
		// under the visitor name.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("再出嗜血匕首", text(row(list, 0), R.id.txt_des));
		assertEquals("游客", text(row(list, 1), R.id.txt_name));

		// a reply quotes the comment it answers
		row(list, 1).findViewById(R.id.img_reply).performClick();
		// Tapping reply on row 1 sets the reply header to that comment's author.
		assertEquals("回复 游客", ((TextView) list.findViewById(R.id.txt_reply_title)).getText().toString());
		send(list, "同意");
		View reply = row(list, 0);
		assertEquals("同意", text(reply, R.id.txt_des));
		// The reply row quotes the author and the text it answers, joined by a full-width colon.
		assertEquals("游客：先做寒铁锤", text(reply, R.id.txt_comment_content));
		assertEquals(3, grid.getAdapter().getCount());
		// After the reply, row 1 holds the plain second post, so its quote field stays hidden and
		// text() gives null.
		assertEquals(null, text(row(list, 1), R.id.txt_comment_content));
	}

	@Test
	public void longCommentOpensWholeAndDraftIsKept() {
		UMCommentListActivity list = openComments();
		StringBuilder longText = new StringBuilder();
		// Each sentence is 8 or 9 characters long, so the 30 sentences make 260, which the row
		// cuts to 200.
		for (int i = 0; i < 30; i++) {
			longText.append("第").append(i).append("件装备先出。");
		}
		send(list, longText.toString());
		View row = row(list, 0);
		assertEquals(200, text(row, R.id.txt_des).length());
		// The view-all link hands the full 260-character text, not the cut one, to DocViewActivity
		// under the extra "doc".
		row.findViewById(R.id.txt_view_all).performClick();
		Intent doc = shadowOf(list).getNextStartedActivity();
		assertEquals(DocViewActivity.class.getName(), doc.getComponent().getClassName());
		assertEquals(longText.toString(), doc.getStringExtra("doc"));

		// an unsent text is kept for the next time a comment list opens
		((EditText) list.findViewById(R.id.edit_content)).setText("还没写完");
		// Both the key-down and onBackPressed are delivered before the screen is checked as
		// finishing, and the draft must outlive this screen.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list.onBackPressed();
		assertTrue(list.isFinishing());
		UMCommentListActivity again = openComments();
		assertEquals("还没写完", ((EditText) again.findViewById(R.id.edit_content)).getText().toString());
		// The reopened list shows the one long comment posted earlier alongside the kept draft.
		assertEquals(1, ((GridView) again.findViewById(R.id.list_t)).getAdapter().getCount());
	}

	/** A comment written as a ban order is only text to a reader: tapping it bans nobody. */
	@Test
	public void tappingACommentBansNobody() {
		UMCommentListActivity list = openComments();
		// The text is a number followed by [-report-], and tapping it must not bring up the ban
		// toast.
		send(list, "10001[-report-]");
		row(list, 0).findViewById(R.id.txt_des).performClick();
		assertNotEquals("封禁成功", ShadowToast.getTextOfLatestToast());
	}
}
