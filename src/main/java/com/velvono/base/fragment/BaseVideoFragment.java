/*
 * Shows a grid of videos filtered through FilterFragment, and adds a quick link that opens
 * CachedActivity. Each filter first goes to a lazily built VideoUMConfigure, which can fill the
 * grid itself. When that reports failure, the fragment falls back to a search request built from
 * mSearchPre and the formatted filter. Text typed in the search box is turned into a filter and
 * goes through the same showDatas path.
 */
package com.velvono.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.velvono.abs.AbsPerson;
import com.velvono.common.R;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.video.CachedActivity;
import com.velvono.video.ui.VideoGridView;
import com.velvono.video.ui.VideoUMConfigure;

public class BaseVideoFragment extends FilterFragment{
    /**
     * The channel and show list are read once, when the configure object is first built, so they
     * must be set before the first showDatas.
     */
    public String mVideoChannel;
    public String mSearchPre;
    public String mUserList,mShowList;
    
    public BaseVideoFragment(){
        // The single quick-link key; it must match the string compared in onClickQuickLink.
        mQuickLinkKeys = new String[]{"缓存视频"};
    }
    
    @Override
    protected void onClickQuickLink(String key){
        super.onClickQuickLink(key);
        if(key.equals("缓存视频")){
            Intent intent = new Intent(getActivity(), CachedActivity.class);
            startActivity(intent);
        }
    }
    
    private VideoUMConfigure mVideoConfigure;
    /**
     * Built on first use only; later changes to mVideoChannel or mShowList do not reach it.
     */
    protected VideoUMConfigure getVideoConfigure(){
        if(mVideoConfigure == null){
            mVideoConfigure=new VideoUMConfigure(mThis, mVideoChannel);
            VideoUMConfigure.initShowList(mThis
                    ,mShowList);
        }
        return mVideoConfigure;
    }
    
    VideoGridView mVideoList; 
    
    protected void showUsers(){
        
    }
    protected void showShows(){
    }
    @Override
    protected String getTitle(String key, String type){
        return "";
    }

    @Override
    public void showDatas(String filter){
        // init returns false when the configure object did not fill the list. The fallback then
        // searches "<mSearchPre> <formatted filter>" through the "get_search_video" request,
        // starting from 0, and reloads the grid.
        boolean ok=getVideoConfigure().init(mVideoList, getActivity(), 0, filter);
        if(!ok){
            String search = mSearchPre+" "+AbsPerson.FormatFilter(filter);
            mVideoList.initView(0, getActivity(), "get_search_video", search, null);
            mVideoList.reload();
        }
    }
    
    
    @Override
    protected void initDataList(){
        // Must run before showDatas, which dereferences mVideoList.
        mVideoList = (VideoGridView)findDataList(R.id.list_video);
        mVideoList.setLoadingView(getLoadingView());
    }
    
    @Override
    protected void initSearch(){
        super.initSearch();
        // Each search runs the typed text through FilterBySearch and shows the result via
        // showDatas.
        initSearch(null, new RunnableBundle(){
            @Override
            public void run(Bundle data){
                String txt = data.getString("search");
                showDatas(AbsPerson.FilterBySearch(txt));
            }});
    }
    
}
