package com.velvono.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.AbsItemInfo;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

/**
 * Build tree of an item: the items it goes into on top, then the chosen item's header and text,
 * then the tree of what it is built from, each node over its own parts. Tapping any item makes
 * it the chosen one and reports it to mOnItemSelectedLister.
 */
public class ItemTreeView extends LinearLayout {

	public interface onItemSelectedListener {
		void onItemSelected(AbsPerson person);
	}

	/** Deepest level of parts shown; guards against item data that loops. */
	private static final int MAX_DEPTH = 4;

	/**
	 * Set before init to have the first selection reported too, since init selects at once.
	 */
	public onItemSelectedListener mOnItemSelectedLister;
	private AbsPersonMgr mMgr;

	public ItemTreeView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.item_tree_view, this);
	}

	public ItemTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.item_tree_view, this);
	}

	public void init(AbsItemInfo item, AbsPersonMgr mgr) {
		mMgr = mgr;
		select(item);
	}

	private void select(AbsItemInfo item) {
		// vecParents and vecChildren are read only after this load.
		item.loadDetail(mMgr);
		((ImageView) findViewById(R.id.tree_icon)).setImageBitmap(item.getAvatar(getContext()));
		((TextView) findViewById(R.id.tree_head)).setText(item.getShowHead());
		((TextView) findViewById(R.id.tree_des)).setText(item.getShowDes());

		ViewGroup parents = (ViewGroup) findViewById(R.id.tree_parents);
		parents.removeAllViews();
		// Built at MAX_DEPTH, so each parent shows alone, without its own parts.
		for (AbsItemInfo parent : item.vecParents) {
			parents.addView(getNode(parent, MAX_DEPTH));
		}
		// The parents row is hidden for an item that goes into nothing.
		Utils.setGone(findViewById(R.id.tree_parents_row), item.vecParents.size() == 0);

		ViewGroup tree = (ViewGroup) findViewById(R.id.tree_children);
		tree.removeAllViews();
		// Starts at depth 0, so the chosen item shows with up to four levels of parts below it, at
		// most five rows.
		tree.addView(getNode(item, 0));

		if (mOnItemSelectedLister != null) {
			mOnItemSelectedLister.onItemSelected(item);
		}
	}

	/** The node of item with its parts below it, down to MAX_DEPTH. */
	private View getNode(final AbsItemInfo item, int depth) {
		// Inflated without a parent. The row of parts supplies its own layout params.
		View node = inflate(getContext(), R.layout.item_tree_item, null);
		node.setTag(item);
		((ImageView) node.findViewById(R.id.tree_node_icon)).setImageBitmap(item.getAvatar(getContext()));
		((TextView) node.findViewById(R.id.tree_node_name)).setText(item.getShowName());
		node.findViewById(R.id.tree_node_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing a node rebuilds both the parents and the tree and reports the item
				// again.
				select(item);
			}
		});
		ViewGroup parts = (ViewGroup) node.findViewById(R.id.tree_node_children);
		// At MAX_DEPTH the detail is not loaded either, so deep nodes cost no load.
		if (depth < MAX_DEPTH) {
			item.loadDetail(mMgr);
			for (AbsItemInfo part : item.vecChildren) {
				// Zero width with weight 1 makes the parts share the row equally.
				parts.addView(getNode(part, depth + 1), new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 1));
			}
		}
		// Hidden when there are no parts, which is always the case at MAX_DEPTH.
		Utils.setGone(parts, parts.getChildCount() == 0);
		return node;
	}
}
