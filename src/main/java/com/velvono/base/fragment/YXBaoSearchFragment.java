/*
 * Search fragment for news: getNewsMgr builds a NewsYXBaoMgr from the configured valid game names
 * and the search key configured for the requested type.
 */
package com.velvono.base.fragment;

import com.velvono.abs.news.NewsMgr;
import com.velvono.abs.news.NewsYXBaoMgr;
import com.velvono.common.utils.Configure;

public class YXBaoSearchFragment extends BaseNewsFavFragment
{

  public YXBaoSearchFragment() {
    // Passes null types to the base fragment.
    this(null);
  }

  public YXBaoSearchFragment(String[] types) {
    super(types);
  }


  @Override
  protected NewsMgr getNewsMgr( String type) {
    return new NewsYXBaoMgr(Configure.getGameNameValids(mThis), Configure.getGameSearchKey(mThis,
                                                                                          type));
  }

}
