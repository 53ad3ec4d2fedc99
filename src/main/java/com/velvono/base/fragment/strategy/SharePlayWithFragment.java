/*
 * Share-strategy fragment for finding teammates. The constructor reads the find-friend topic key
 * from Configure and sets it as mTopic's id. Publishing writes that key to the manager and opens
 * ItemPublishActivity with a fixed person and a JSON extra. The extra's "title" comes from a UMeng
 * configuration value, with a built-in default. initWidgets relabels the topic detail view, so
 * tapping it opens a grid of game regions and searches for the region chosen.
 */
package com.velvono.base.fragment.strategy;

import android.app.Activity;
import android.view.View;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.Person;
import com.velvono.base.fragment.ItemPublishFragment;
import com.velvono.base.fragment.ShareStrategyFragment;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.ItemPublishActivity;

import org.json.JSONObject;

public class SharePlayWithFragment extends ShareStrategyFragment {

  /**
   * Stays empty when the no-arg constructor is used; viewPublishActivity writes whatever it holds
   * to the manager.
   */
  private String mTopicKey = "";

  public SharePlayWithFragment() {
  }

  public SharePlayWithFragment(Activity act, AbsPersonMgr mgr,
                               String[] selectTitles, int[] selectCounts) {
    super(mgr);
    mTopicKey = Configure.getFindFriendKey(act);
    mTopic.id = mTopicKey;
    mBtnText = "一起开黑吧";
    mSelectTitles = selectTitles;
    mSelectCounts = selectCounts;
    mActivity = act;
  }

  public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson p) {
    return new ItemPublishActivity.GlobeUMInfo("globe_share_team", p.mName);
  }

  @Override
  public void viewPublishActivity(AbsPerson p) {
    // The picked person p is not used; the publish screen gets a fixed new Person instead.
    JSONObject jobj = new JSONObject();
    // Set before launching so the manager carries this topic into the publish screen.
    mMgr.setTopicKey(mTopicKey);
    // Needs the fragment to be attached, because it calls getActivity(), while the launch below
    // uses mActivity.
    JsonUtils.replace(jobj, "title", UMengUtil.loadUmConfigure(getActivity().getApplicationContext(),
                                                               "find_friend_title",
                                                               "经常组队玩的加我吧"));
    ItemPublishActivity.view(mActivity, mMgr,
                             new Person("开黑"), mSelectCounts, mSelectTitles, mHandler,
                             jobj.toString());
  }

  @Override
  protected void initWidgets() {
    // Runs first, since the code below relies on mTopicDetail being ready.
    super.initWidgets();
    mTopicDetail.setText("游戏大区");
    mTopicDetail.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ItemPublishFragment.showSelect("游戏大区", new GridSelectActivity.onDoneListener() {

          @Override
          public void onDone(String value, int position) {
            // A negative position means nothing was chosen. Otherwise blanks are removed, e.g.
            // value "A B" searches "游戏大区AB".
            if (position >= 0) {
              UMengSnsUtil.instance().viewSearch("游戏大区" + StyleUtil.removeAllBlank(value));
            }
          }
        }, getActivity());
      }
    });
  }
}
