/*
 * Configures the news pane with two tab groups, news and strategy, and picks a news source for
 * each tab name. Favourites use NewsFavourMgr, names in the fixed filter list use News300Mgr, and
 * anything else becomes a game search through NewsYXBaoMgr.
 */
package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

import com.velvono.abs.news.News300Mgr;
import com.velvono.abs.news.NewsFavourMgr;
import com.velvono.abs.news.NewsMgr;
import com.velvono.abs.news.NewsYXBaoMgr;
import com.velvono.common.utils.Configure;

import java.util.Vector;

public class MainNewsFragment extends BaseMainNewsFragment {


	static Vector<String[]> getFilters(){
		Vector<String[]> result = new Vector<String[]>();
		result.add("最新资讯;最新公告;最新活动".split(";"));
		result.add("最新攻略;综合攻略;新手攻略;英雄攻略".split(";"));
		return result; 
	}
	
	public MainNewsFragment(){
		super(getFilters(),new String[]{"新闻","攻略"});
	}
	

	@Override
	protected Fragment getFragment(int pos) {
		return super.getFragment(pos);
	}


	@Override
	protected NewsMgr getAllNewsMgr(String name) {
		NewsMgr mgr = null; 
		if (name.equals("收藏")) {
			mgr = new NewsFavourMgr(getActivity());
		} else {
			String search = null ;
			String filterTab = "最新资讯;最新公告;最新活动;最新攻略;综合攻略;新手攻略;英雄攻略";
			// A substring test on the joined list, so any part of it, such as "新手攻略", selects
			// News300Mgr.
			if ( filterTab.contains(name)){
				mgr = new News300Mgr(name);
			}else {
				if ( name.contains("搜索:") ){
					// Strips the "搜索:" prefix; for example, "搜索:abc" searches for "abc".
					search = name.replace("搜索:", "");
				}else {
					search = name ;
				}
				mgr = new NewsYXBaoMgr(Configure.getGameNameValids(getActivity()),Configure.getGameSearchKey(getActivity(),search));
			}
		}
		return mgr ;
	}

	

	


}
