/*
 * Share-strategy fragment for combo tips. selectPerson stores the manager and opens
 * ItemSelectActivity with REQUEST_PICK_PERSON_FOR_SKILL. onSelectDone looks up the returned key in
 * that stored manager, limits mMgr's selectable entries to the person's skills, and opens the
 * publish screen. selectPerson must run first, because it is the only place mSelectMgr is set.
 */
package com.velvono.base.fragment.strategy;

import android.app.Activity;
import android.content.Intent;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.base.fragment.ShareStrategyFragment;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.velvono.common.wallpapers.ItemSelectActivity;

public class ShareAbilityFragment extends ShareStrategyFragment {


  public ShareAbilityFragment() {
  }

  public ShareAbilityFragment(Activity act, AbsPersonMgr mgr, String[] selectTitles, int[] selectCounts) {
    super(mgr);
    mBtnText = "分享连招心得";
    mSelectTitles = selectTitles;
    mSelectCounts = selectCounts;
    mActivity = act;
  }

  public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson p) {
    // Uses the shared item globe key; the title is the person's name plus the combo suffix.
    return new ItemPublishActivity.GlobeUMInfo("globe_share_item", p.mName + "连招");
  }

  public void selectPerson( AbsPersonMgr mgr) {
    mSelectMgr = mgr;
    ItemSelectActivity.view(mActivity, mgr, REQUEST_PICK_PERSON_FOR_SKILL);
  }

  public void onSelectDone(Activity activity, Intent data, int requestCode) {
    // Results with no data or another request code are ignored.
    if (data != null && requestCode == REQUEST_PICK_PERSON_FOR_SKILL) {
      String key = data.getStringExtra("key");
      AbsPerson p = mSelectMgr.getByKey(key);
      // The skills are narrowed before the publish screen opens, so that screen offers only this
      // person's skills.
      mMgr.setSelectable(p.getSkillToPick());
      viewPublishActivity(p);
    }
  }

}
