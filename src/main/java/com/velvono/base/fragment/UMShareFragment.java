/*
 * Shows a list loaded for one person's key, plus a post button and a button that opens a topic.
 * After the activity is created, initWidgets binds the views, shows the post button only when
 * btnText has text, and loads the list through initUMStrategy. mMgr, mPerson and btnText must be
 * set before onActivityCreated, because that first load and both click handlers read them.
 * mHandler is handed to the publish screen, and any message it receives reloads the list.
 */
package com.velvono.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.R;
import com.velvono.common.ui.UMItemListView;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.ItemPublishActivity;

public class UMShareFragment extends Fragment
{

  public UMItemListView mListView;
  public AbsPersonMgr mMgr;
  public AbsPerson mPerson;
  public Runnable mOnClickPostBtn;
  public TextView mPostBtn;
  public TextView mActiveBtn;
  public int[] mSelectCounts;
  public String[] mSelectTitles;
  public String btnText;
  /**
   * Reloads on any message, whatever its what value, using the current mPerson key; returning true
   * marks the message handled.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    public boolean handleMessage(Message message) {
      mListView.reload(mMgr.getUMKey(mPerson), mMgr);
      return true;
    }
  });

  public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
    return layoutinflater.inflate(R.layout.base_share_um_fragment, viewgroup, false);
  }

  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    initWidgets();
  }

  /**
   * getView() is non-null only after onCreateView, so this runs from onActivityCreated and not
   * earlier.
   */
  public void initWidgets() {
    mListView = (UMItemListView) getView().findViewById(R.id.publish_list_view);
    mListView.initView(getActivity(), R.id.view_loading);
    mPostBtn = (TextView) getView().findViewById(R.id.umeng_comm_new_post_btn);
    // With no button text, the post button is hidden, but its click listener below is still
    // attached.
    if (Utils.exist(btnText)) {
      Utils.setGone(mPostBtn, false);
      mPostBtn.setText(btnText);
    } else {
      Utils.setGone(mPostBtn, true);

    }
    mPostBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // A caller-supplied runnable replaces the default publish screen.
        if (mOnClickPostBtn != null) {
          mOnClickPostBtn.run();
        } else {
          viewPublishActivity();
        }
      }
    });
    initUMStrategy();

    mActiveBtn = (TextView) getView().findViewById(R.id.acitve_user);
    mActiveBtn.setOnClickListener(new View.OnClickListener() {

      public void onClick(View view) {
        // btnText is passed along even when it is null and the post button is hidden.
        UMengSnsUtil.instance().viewTopicDetailActivity(mMgr.getTopicKey(), btnText);
      }
    });
  }

  public void initUMStrategy() {
    // Skips the reload before initWidgets has bound the list; mMgr must be non-null once it is
    // bound.
    if (mListView != null) {
      mListView.reload(mMgr.getUMKey(mPerson), mMgr);
    }
  }

  private void viewPublishActivity() {
    ItemPublishActivity.view(getActivity(), mMgr.getUMKey(mPerson),
                             mMgr.getGlobeInfo(mPerson), mSelectCounts, mSelectTitles, mMgr,
                             mHandler);
  }
}
