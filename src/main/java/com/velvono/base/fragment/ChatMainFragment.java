/*
 * Builds a tabbed community page on BaseMainFragment with six fixed tabs. The factory records the
 * "play with" fragment in a static field and passes the tab list to the constructor. The
 * constructor copies the tab names into mTitles in the same order as mTopicInfos, and getFragment
 * creates each tab's fragment by matching the tab name. The recommend, follow and topic tabs get
 * ready-made feed fragments, and the make-friend tab reuses the stored fragment. The remaining
 * tabs get a topic feed whose id comes from Configure and whose post-button label comes from a
 * static table.
 */
package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

import com.velvono.base.fragment.info.TopicInfo;
import com.velvono.common.utils.Configure;
import com.umeng.comm.ui.fragments.AllFeedsFragment;
import com.umeng.comm.ui.fragments.RecommendFeedFragment;
import com.umeng.comm.ui.fragments.TopicFeedFragment;
import com.umeng.comm.ui.fragments.TopicFragment;

import java.util.HashMap;
import java.util.Vector;

public class ChatMainFragment extends BaseMainFragment{

    public static final String TAB_TOPIC_MAKE_FRIEND = "开黑";
    public static final String TAB_FOLLOW = "关注";
    public static final String TAB_TOPIC_PLAYER = "秀秀";
    public static final String TAB_TOPIC = "话题";
    public static final String TAB_RECOMMEND = "推荐";
    public static final String TAB_TOPIC_FEEDBACK = "反馈";
    /**
     * Post-button labels for topic-feed tabs; a tab missing from this map gets the generic label
     * in getTopicFeedFragment.
     */
    private static HashMap<String,String> hashBtnDes = new HashMap();
    static{
        hashBtnDes.put(TAB_TOPIC_MAKE_FRIEND, "发布交友信息");
        hashBtnDes.put(TAB_TOPIC_PLAYER, "来秀颜值秀战绩");
        hashBtnDes.put(TAB_TOPIC_FEEDBACK, "反馈建议");
        hashBtnDes.put(TAB_RECOMMEND, "畅所欲言(广告退散)");
    }
    
    /**
     * Static, so each factory call replaces it for every instance.
     */
    private static Fragment mPlayWithFragment = null;
    public static ChatMainFragment newChatMainFragment(Fragment playWithFragment){
        mPlayWithFragment = playWithFragment;
        Vector<TopicInfo> infos = new Vector<TopicInfo>();
        infos.add(new TopicInfo(TAB_TOPIC_MAKE_FRIEND));
        infos.add(new TopicInfo(TAB_TOPIC_PLAYER));
        infos.add(new TopicInfo(TAB_FOLLOW));
        infos.add(new TopicInfo(TAB_TOPIC));
        infos.add(new TopicInfo(TAB_RECOMMEND));
        infos.add(new TopicInfo(TAB_TOPIC_FEEDBACK));
        return new ChatMainFragment(infos);
    }
    /**
     * mTitles[i] and mTopicInfos.get(i) describe the same tab, and getFragment relies on this when
     * it indexes by position.
     */
    public ChatMainFragment(Vector<TopicInfo> infos){
        mOffscreenPageLimit = 1;
        mTitles = new String[infos.size()];
        for(int i=0;i<infos.size();i++){
            mTitles[i] = infos.get(i).mName;
        }
        mTopicInfos = infos;
    }
    Vector<TopicInfo> mTopicInfos;

    /**
     * Casts whatever is registered under the make-friend tab to TopicFeedFragment, so the fragment
     * given to the factory must be of that type when this is called.
     */
    public void refreshMakeFriendFragment(){
        Fragment fragment = getFragmentFromMap(TAB_TOPIC_MAKE_FRIEND);
        if(fragment != null){
            TopicFeedFragment feedFragment = (TopicFeedFragment)fragment;
            feedFragment.refresh();
        }
    }
    @Override
    protected Fragment getFragment(int position){
        TopicInfo topic = mTopicInfos.get(position);
        Fragment fragment;
        if(topic.mName.equals(TAB_RECOMMEND)){
            //com.umeng.comm.ui.fragments.RecommendFeedFragment
            fragment = new RecommendFeedFragment();
        }else if(topic.mName.equals(TAB_FOLLOW)){
            fragment = new AllFeedsFragment();
        }else if(topic.mName.equals(TAB_TOPIC)){
            fragment = TopicFragment.newTopicFragment();          
        }else if(topic.mName.equals(TAB_TOPIC_MAKE_FRIEND)){
            // Returns the shared static fragment itself instead of a new instance.
            fragment = mPlayWithFragment;
        }else{
            // With the factory's tab list, only the player and feedback tabs reach this branch,
            // and each gets its topic id from Configure just before the feed is built.
            if(topic.mName.equals(TAB_TOPIC_PLAYER)){
                topic.mID = Configure.getPlayerXiuKey(getActivity());
            }
            if(topic.mName.equals(TAB_TOPIC_FEEDBACK)){
                topic.mID = Configure.getFeedBackKey(getActivity());
            }
            fragment = getTopicFeedFragment(topic);
        }
        
        return fragment;
    }

    /**
     * Writes the chosen label into the TopicInfo and then builds the feed from its id, label and
     * click handler.
     */
    private Fragment getTopicFeedFragment(TopicInfo info){
        if(hashBtnDes.containsKey(info.mName)){
            info.mBtnDes = hashBtnDes.get(info.mName);
        }else{
            info.mBtnDes = "说点啥吧";
        }
        return TopicFeedFragment.newTopicFeedFrmg(info.mID, info.mBtnDes
                ,info.mOnClick);
    }

}
