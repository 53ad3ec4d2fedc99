/*
 * Share-strategy fragment for item builds. selectPerson stores the manager and opens
 * ItemSelectActivity with REQUEST_PICK_PERSON_FOR_ITEM. onSelectDone looks up the returned key in
 * that stored manager and opens the publish screen for that person. selectPerson must come first,
 * since it is the only place mSelectMgr is set.
 */
package com.velvono.base.fragment.strategy;

import android.app.Activity;
import android.content.Intent;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.base.fragment.ShareStrategyFragment;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.velvono.common.wallpapers.ItemSelectActivity;

public class ShareItemFragment extends ShareStrategyFragment {


  public ShareItemFragment() {
  }

  public ShareItemFragment(Activity act, AbsPersonMgr mgr, String[] selectTitles, int[] selectCounts) {
    super(mgr);
    mBtnText = "创建出装方案";
    mSelectTitles = selectTitles;
    mSelectCounts = selectCounts;
    mActivity = act;
  }

  public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson p) {
    // Same globe key as the combo share; only the title suffix differs.
    return new ItemPublishActivity.GlobeUMInfo("globe_share_item", p.mName + "出装");
  }

  public void selectPerson(AbsPersonMgr mgr) {
    mSelectMgr = mgr;
    ItemSelectActivity.view(mActivity, mgr, REQUEST_PICK_PERSON_FOR_ITEM);
  }


  public void onSelectDone(Activity activity, Intent data, int requestCode) {
    // Results with no data or another request code are ignored.
    if (data != null && requestCode == REQUEST_PICK_PERSON_FOR_ITEM) {
      String key = data.getStringExtra("key");
      AbsPerson p = mSelectMgr.getByKey(key);
      viewPublishActivity(p);
    }
  }

}
