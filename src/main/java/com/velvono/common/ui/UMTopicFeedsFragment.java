/*
 * Hosts Umeng's TopicFeedFragment in a container and adds a button bar above it. Either refresh
 * sets the topic; only the first one adds the fragment, and later calls only update the button
 * text and click action. The bar is inflated once at index 0 of the container. A click on the
 * container runs the supplied Runnable, or opens the post-feed screen for the topic when there is
 * none.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.Utils;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.ui.fragments.TopicFeedFragment;

/**
 * 专门显示策略列表界面
 */
public class UMTopicFeedsFragment {

    private Activity mActivity;
    private Topic mTopic;
    private int[] mSelectCounts;
    private String[] mSelectTitles;
    private TextView mCreateBtn;
    private AbsPersonMgr mMgr;
    private FragmentManager mFragmentManager;
    private TopicFeedFragment mTopicFeedFragment;
    private String mBtnTxt;
    private int mContainID;
    private ViewGroup mContain;
    private Runnable mOnBtnClick;

    public UMTopicFeedsFragment(Activity act, FragmentManager fragmentManager,
            int containid) {
        mActivity = act;
        mContainID = containid;
        mContain = (ViewGroup) act.findViewById(containid);
        mFragmentManager = fragmentManager;
    }

    /**
     * Builds a topic from the key and text. The fragment is created only once, so a later topic
     * does not reach a fragment already added.
     */
    public void refresh(String topicKey, String btnTxt, Runnable runnable) {
        mTopic = new Topic();
        mTopic.id = topicKey;
        mTopic.name = btnTxt;
        refresh(btnTxt, null, null, null, runnable);
    }

    public void refresh(String btnText, int[] selectCounts, String[] selectTitles,
            AbsPersonMgr mgr, Runnable runnable) {

        // A non-null selectCounts requires a non-null mgr. With null selectCounts, the earlier
        // topic is kept, and a first call without any topic passes null to the fragment factory.
        if (selectCounts != null) {
            mSelectCounts = selectCounts;
            mSelectTitles = selectTitles;
            mMgr = mgr;
            mTopic = new Topic();
            mTopic.id = mgr.getTopicKey();
        }

        mBtnTxt = btnText;
        if (mTopicFeedFragment == null) {
            mTopicFeedFragment = TopicFeedFragment.newTopicFeedFrmg(mTopic);
            mFragmentManager.beginTransaction().add(mContainID, mTopicFeedFragment)
                    .commit();
        }
        mOnBtnClick = runnable;
        showCreateBtn();
    }

    public void showCreateBtn() {
        if (mCreateBtn == null) {
            View view = mActivity.getLayoutInflater().inflate(
                    R.layout.button_h_cicle_with_setting, null);
            mCreateBtn = (TextView) view.findViewById(R.id.btn_share);
            mContain.addView(view, 0);
            // The listener sits on the container, not on the button.
            mContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null Runnable posts to the current topic.
                    if (mOnBtnClick == null) post();
                    else {
                        mOnBtnClick.run();
                    }
                }
            });

            View btnSet = view.findViewById(R.id.btn_setting);
            Utils.setGone(btnSet, false);
            btnSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengSnsUtil.instance().viewFindActivity(mActivity);
                }
            });
        }
        mCreateBtn.setText(mBtnTxt);
    }

    /**
     * Needs showCreateBtn to have run, since the button exists only after that; the button's own
     * listener then takes clicks on the button itself.
     */
    public void setCreateBtnClickListener(View.OnClickListener on) {
        mCreateBtn.setOnClickListener(on);
    }

    private void post() {
        UMengSnsUtil.instance().viewPostFeedActivity(mTopic);
    }

}
