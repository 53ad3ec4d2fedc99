/*
 * Share-strategy fragment for rune setups. selectPerson opens ItemSelectActivity with
 * REQUEST_PICK_PERSON_FOR_RUNE. The result does not open the publish screen; onSelectDone hands
 * the picked key to the static mRunnable in a Bundle, if one is set. viewPublishActivity sets the
 * manager's topic key before the base publish flow. setTitleInfo replaces the selection titles and
 * counts after construction.
 */
package com.velvono.base.fragment.strategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.base.fragment.ShareStrategyFragment;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.velvono.common.wallpapers.ItemSelectActivity;

public class ShareRuneFragment extends ShareStrategyFragment {

  /**
   * Only ever holds the empty string; viewPublishActivity copies it to the manager.
   */
  private String mTopicKey = "";
  /**
   * Static, so it is shared by every instance and outlives any one fragment; the last assignment
   * wins.
   */
  public static RunnableBundle mRunnable = null;

  public ShareRuneFragment() {
  }

  public ShareRuneFragment(Activity act, AbsPersonMgr mgr, String[] selectTitles, int[] selectCounts) {
    super(mgr);
    mBtnText = "符文搭配";
    mSelectTitles = selectTitles;
    mSelectCounts = selectCounts;
    mActivity = act;
  }

  public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson p) {
    return new ItemPublishActivity.GlobeUMInfo("globe_share_rune", p.mName);
  }

  public void setTitleInfo(String[] selectTitles, int[] selectCounts) {
    mSelectTitles = selectTitles;
    mSelectCounts = selectCounts;

  }

  @Override
  public void viewPublishActivity(AbsPerson p) {
    mMgr.setTopicKey(mTopicKey);
    super.viewPublishActivity(p);
  }

  public void onSelectDone(Activity activity, Intent data, int requestCode) {
    if (data != null && requestCode == REQUEST_PICK_PERSON_FOR_RUNE) {
      String key = data.getStringExtra("key");
      // The cast requires the stored manager's entries to be AbsPersonInfo, otherwise it throws
      // ClassCastException.
      AbsPersonInfo p = (AbsPersonInfo) mSelectMgr.getByKey(key);
      if (mRunnable != null) {
        // The bundle carries only the picked person's "key".
        Bundle b = new Bundle();
        b.putString("key", p.mKey);
        mRunnable.run(b);
      }
    }
  }

  public void selectPerson( AbsPersonMgr mgr) {
    mSelectMgr = mgr;
    ItemSelectActivity.view(mActivity, mgr, REQUEST_PICK_PERSON_FOR_RUNE);
  }
}
