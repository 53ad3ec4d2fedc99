/*
 * Share-strategy fragment for team lineups. The constructor reads the team topic key from
 * Configure, sets it as mTopic's id and sets the button text. viewPublishActivity stores that key
 * on the manager before running the base publish flow. setTitleInfo swaps the selection titles and
 * counts later.
 */
package com.velvono.base.fragment.strategy;

import android.app.Activity;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.base.fragment.ShareStrategyFragment;
import com.velvono.common.utils.Configure;
import com.velvono.common.wallpapers.ItemPublishActivity;

public class ShareTeamFragment extends ShareStrategyFragment {

  /**
   * Empty unless the activity constructor ran.
   */
  private String mTopicKey = "";

  public ShareTeamFragment() {
  }

  public ShareTeamFragment(Activity act, AbsPersonMgr mgr, String[] selectTitles, int[] selectCounts) {
    super(mgr);
    mTopicKey = Configure.getTeamKey(act);
    mTopic.id = mTopicKey;
    mBtnText = "设计阵容";
    mSelectTitles = selectTitles;
    mSelectCounts = selectCounts;
    mActivity = act;
  }

  public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson p) {
    return new ItemPublishActivity.GlobeUMInfo("globe_share_team", p.mName);
  }

  public void setTitleInfo(String[] selectTitles, int[] selectCounts) {
    mSelectTitles = selectTitles;
    mSelectCounts = selectCounts;

  }

  @Override
  public void viewPublishActivity(AbsPerson p) {
    // Must come before super, so the publish flow sees this topic key.
    mMgr.setTopicKey(mTopicKey);
    super.viewPublishActivity(p);
  }
}
