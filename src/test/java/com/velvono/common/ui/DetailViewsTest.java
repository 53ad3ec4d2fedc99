/*
 * Opens the item detail screen and an ItemOrderView on the app's own data and reads back what they
 * show. The item test first posts a comment on a part, then checks that clicking that part
 * rebuilds the tree around it, lists the item it goes into and swaps in its comments. node() and
 * groups() flatten view hierarchies into compact strings, reading keys from each view's AbsPerson
 * tag, so one assertEquals covers a whole tree or group list.
 */
package com.velvono.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.hero300.ItemDetailActivity;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.Person;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail screens on the shipped data: an item's build tree and comments, a hero's
 * recommended items.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailViewsTest {
	private Activity mActivity;
	private DataParse mParse;

	/**
	 * UMengSnsUtil is initialised before DataParse and before any screen, so its instance() is
	 * ready when the test calls postComment.
	 */
	@Before
	public void setUp() {
		mActivity = Robolectric.setupActivity(Activity.class);
		UMengSnsUtil.init(mActivity);
		mParse = new DataParse(mActivity);
	}

	@Test
	public void itemScreenShowsTheBuildTreeAndTheChosenItemsComments() {
		// The comment goes to key item_219, not to the opened item 223, so the first screen shows
		// no comments and the screen after the click shows this text under the visitor name.
		UMengSnsUtil.instance().postComment("item_219", "先做寒铁锤", false);
		Intent intent = new Intent(mActivity, ItemDetailActivity.class).putExtra("key", "223");
		ItemDetailActivity screen = Robolectric.buildActivity(ItemDetailActivity.class, intent)
				.setup().get();
		// Idling the main looper runs the work queued during setup, so the tree and the comment
		// bar are filled before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		ItemTreeView tree = (ItemTreeView) screen.findViewById(com.velvono.hero300.R.id.item_tree);
		// 饮血战斧 is built from 寒铁锤 (itself from 青铜短刃 and 生命宝珠) and 嗜血匕首
		assertEquals("223(219(201 205) 212)", node(root(tree)));
		// The opened item sits at the top of the tree, so the row listing the items it goes into
		// stays hidden.
		assertEquals(View.GONE, tree.findViewById(R.id.tree_parents_row).getVisibility());
		assertEquals("暂无评论,点击发表", comment(screen));

		// a part becomes the chosen item: its own tree, the item it goes into, its comments
		View part = ((ViewGroup) root(tree).findViewById(R.id.tree_node_children)).getChildAt(0);
		// Clicking the icon of the first child (219) makes it the chosen item, and idling again
		// lets the rebuild finish.
		part.findViewById(R.id.tree_node_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("219(201 205)", node(root(tree)));
		ViewGroup parents = (ViewGroup) tree.findViewById(R.id.tree_parents);
		// Only 223 is built from 219 here, so exactly one parent entry appears.
		assertEquals(1, parents.getChildCount());
		assertEquals("223", ((AbsPerson) parents.getChildAt(0).getTag()).mKey);
		assertTrue(((TextView) tree.findViewById(R.id.tree_head)).getText().toString()
				.startsWith("寒铁锤"));
		assertEquals("游客: 先做寒铁锤", comment(screen));
	}

	private static String comment(Activity screen) {
		return ((TextView) screen.findViewById(R.id.umc_content)).getText().toString();
	}

	@Test
	public void recommendedItemsAreGroupedInTheHerosOrder() {
		// loadDetail is called before jsonRecommendItems is handed to initView.
		Person hero = (Person) mParse.getPerson("101");
		hero.loadDetail(mActivity);
		ItemOrderView view = new ItemOrderView(mActivity);
		view.setTitle("推荐出装");
		// The item manager lets the view turn keys into items.
		view.setItemMgr(mParse.mItemMgr);
		view.initView(hero.jsonRecommendItems, R.layout.item_strategy_group);
		assertEquals("出门装:209 201 210|核心装:213 217|后期装:220 223 224|", groups(view));

		// the next hero's groups replace them; unknown keys are left out
		view.initView(new JSONArray().put(new JSONObject()), R.layout.item_strategy_group);
		assertEquals(":|", groups(view));
		// A null array hides the whole view.
		view.initView(null, R.layout.item_strategy_group);
		assertEquals(View.GONE, view.getVisibility());
	}

	private static View root(ItemTreeView tree) {
		// The first child of tree_children is the node for the chosen item.
		return ((ViewGroup) tree.findViewById(R.id.tree_children)).getChildAt(0);
	}

	/** "key(part part(...))" of a node of the tree. */
	private static String node(View node) {
		// Recursion example: 219 with children 201 and 205 builds "219", then "(201", then " 205",
		// then ")", giving "219(201 205)"; a leaf gets no parentheses.
		String result = ((AbsPerson) node.getTag()).mKey;
		ViewGroup parts = (ViewGroup) node.findViewById(R.id.tree_node_children);
		for (int i = 0; i < parts.getChildCount(); i++) {
			result += (i == 0 ? "(" : " ") + node(parts.getChildAt(i));
		}
		return result + (parts.getChildCount() > 0 ? ")" : "");
	}

	/** "title:key key|" per group. */
	private static String groups(ItemOrderView view) {
		// Each child of group_items is one group, and its title is joined with the tag keys of its
		// contain_add children; for example, 核心装 with 213 and 217 gives "核心装:213 217|".
		ViewGroup items = (ViewGroup) view.findViewById(R.id.group_items);
		String result = "";
		for (int i = 0; i < items.getChildCount(); i++) {
			View group = items.getChildAt(i);
			result += ((TextView) group.findViewById(R.id.txt_title)).getText() + ":";
			ViewGroup entries = (ViewGroup) group.findViewById(R.id.contain_add);
			for (int j = 0; j < entries.getChildCount(); j++) {
				result += (j > 0 ? " " : "") + ((AbsPerson) entries.getChildAt(j).getTag()).mKey;
			}
			result += "|";
		}
		return result;
	}
}
