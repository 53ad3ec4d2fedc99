/*
 * Displays one item's tree, looked up by a key passed as an intent extra, and shows a comment
 * preview for whichever item in the tree is selected. viewActivity stores the key under "key".
 * onCreate reads it, fetches the item from the item manager held by DataParse, and passes both to
 * ItemTreeView. The equipment button opens a simulation screen over the same item manager, and the
 * back button closes the screen.
 */
package com.velvono.hero300;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsMainActivity;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.base.activity.EquimentSimulateActivity;
import com.velvono.common.ui.CommentPreView;
import com.velvono.common.ui.ItemTreeView;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.Item;

/**
 * 人物装备
 */
public class ItemDetailActivity extends AbsActivity implements
        View.OnClickListener {

    private String mKey;

    public static void viewActivity(Context context, String key) {
        Intent i = new Intent(context, ItemDetailActivity.class);
        i.putExtra("key", key);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_detail);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_prev).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_equiment).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        mKey = bundle.getString("key");
        AbsPersonMgr itemMgr = DataParse.instance(mThis).mItemMgr;
        // getByKey returns the base type; the cast assumes this manager holds Item objects.
        Item item = (Item) itemMgr.getByKey(mKey);
        ItemTreeView itt = (ItemTreeView) findViewById(R.id.item_tree);
        itt.mOnItemSelectedLister = new ItemTreeView.onItemSelectedListener() {
            @Override
            public void onItemSelected(AbsPerson person) {
                // Comment threads are keyed "item_" plus the item key, so key k1 gives item_k1,
                // and are titled with the item's display name followed by 经验交流.
                CommentPreView.find(mThis).init("item_" + person.mKey, person.getShowName() + " 经验交流").show();
            }
        };
        itt.init(item, itemMgr);
    }

    @Override
    public void onClick(View v){
        // The simulator uses AbsMainActivity's static item title and count together with this
        // game's item manager.
        if(v.getId() == R.id.btn_equiment){
            //装备模拟穿戴
            EquimentSimulateActivity.view(mThis, DataParse.instance(mThis).mItemMgr, AbsMainActivity.itemTitle, AbsMainActivity.itemCount);
        }
        if(v.getId() == R.id.btn_back){
            finish();
        }
    }

}
