/*
 * Adds one quick link to the news list, which opens NewsListActivity on a new NewsFavourMgr,
 * alongside the filters and search hint set in the constructor.
 */
package com.velvono.base.fragment;

import com.velvono.abs.news.NewsFavourMgr;
import com.velvono.base.activity.NewsListActivity;

public abstract class BaseNewsFavFragment extends BaseNewsFragment {

    public BaseNewsFavFragment(String[] filters){
        mLoadFilterKeys = filters;
        mQuickLinkKeys = new String[] {
                "我的收藏"
        };
        mSearchHint = "搜索最新攻略";
    }

    @Override
    protected void onClickQuickLink(String quickLinkName) {
        if (quickLinkName.equals("我的收藏")) {
            NewsListActivity.view(mThis, new NewsFavourMgr(mThis));
        }
    }
   
}
