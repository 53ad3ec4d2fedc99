/*
 * Base for a filtered news list: it binds one MultiNewsListView and, for each filter shown, asks
 * the subclass for a NewsMgr and reloads the list from it. A search opens NewsListActivity on the
 * manager for the game name joined to the query. Its filter keys survive recreation through the
 * saved state.
 */
package com.velvono.base.fragment;

import android.os.Bundle;

import com.velvono.abs.news.NewsMgr;
import com.velvono.base.activity.NewsListActivity;
import com.velvono.base.ui.MultiNewsListView;
import com.velvono.common.R;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.RunnableBundle;

public abstract class BaseNewsFragment extends FilterFragment {
    MultiNewsListView mStrategyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system brings back is built with no filters; they come from its saved
        // state.
        if (savedInstanceState != null) {
            mLoadFilterKeys = savedInstanceState.getStringArray("filters");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("filters", mLoadFilterKeys);
    }

    @Override
    protected String getTitle(String titleKey, String filterKey) {
        // Every title comes back empty, whatever the keys.
        return "";
    }

    



    @Override
    protected void showDatas(String filter) {
        // The list's manager is swapped before reload so the reload reads from the new filter's
        // source.
        showLoading(true);
        mStrategyList.mNewsMgr = getNewsMgr(filter);
        mStrategyList.reload("");        
    }
    
    protected abstract NewsMgr getNewsMgr(String name) ;

    @Override
    protected void initDataList() {
        mStrategyList = (MultiNewsListView) findDataList(R.id.list_strategy);
        mStrategyList.initNewsView(0, getActivity(), null);
        mStrategyList.setLoadingView(getLoadingView());
    }

    @Override
    protected void initSearch() {
        initSearch(null, new RunnableBundle() {
            
            @Override
            public void run(Bundle bundle) {
                String content = bundle.getString("search");                
                // Example: game name G and query q ask getNewsMgr for "Gq"; how that name is read
                // is up to the subclass.
                NewsListActivity.view(mThis, getNewsMgr(Configure.getGameName(mThis)+content));                
            }
        });
        
    }
}
