/*
 * A news grid that picks its news source from a tab name on each reload and, for names containing
 * "@", also keeps a backup source. reload strips blanks from the name, picks mNewsMgr and possibly
 * mBackUpMgr, then restarts the grid with an empty parser. load(page) reads from whichever manager
 * is current and switches once to the backup when the primary returns nothing.
 */
package com.velvono.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvono.abs.news.News18183Mgr;
import com.velvono.abs.news.News300Mgr;
import com.velvono.abs.news.NewsGao7Mgr;
import com.velvono.abs.news.NewsMgr;
import com.velvono.abs.news.NewsPVPMgr;
import com.velvono.abs.news.NewsYXBaoMgr;
import com.velvono.common.ui.NewsGridView;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

public class StrategyListView extends NewsGridView {
  private NewsYXBaoMgr mBackUpMgr;
  private String mName;

  public StrategyListView(Context context) {
    super(context);
  }

  public StrategyListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void reload(String name) {
    mNewsMgr = null;
    mName = StyleUtil.removeAllBlank(name);
    mBackUpMgr = null;

    // A name that Utils.exist rejects after blank removal falls back to "攻略".
    if (!Utils.exist(mName)) {
      mName = "攻略";
    }
    if (mName.equals("资讯")) {
      mNewsMgr = new NewsGao7Mgr("wzlm", "zx");
    } else if (mName.equals("攻略")) {
      mNewsMgr = new NewsGao7Mgr("wzlm", "gl");
    } else {
      if (mName.contains("@")) {
        mNewsMgr = new News300Mgr("英雄;" + Utils.getSubString(mName, "@", "@", false));
        String key = Configure.getGameName(mActivity) + " " + Utils.getSubString(mName, "@name", "@", false);
        mBackUpMgr = new NewsYXBaoMgr(Configure.getGameNameValids(getContext()), key);
      } else {
        // The appended ";" makes a name match only where a list entry ends, so "新手攻略" matches but
        // "英雄" does not, since "英雄;" is absent.
        if ("官方公告;英雄攻略;冒险攻略;新手攻略;热门攻略;".contains(mName + ";")) {
          mNewsMgr = new NewsPVPMgr(mName, null);
        } else {
          // Any other name becomes a search key made of the game name, a space and the name.
          String key = Configure.getGameName(mActivity) + " " + mName;
          mNewsMgr = new News18183Mgr(NewsMgr.TYPE_SEARH, key);
        }
      }
    }

    super.reload(new NewsParser(""));
  }

  @Override
  public Vector<NewsInfo> load(int page) {
    Vector<NewsInfo> infos = mNewsMgr.load(page);

    // fall back to the backup source when the primary one returns nothing
    if (mBackUpMgr != null && infos.size() == 0) {
      // The switch happens once: clearing the backup stops later empty pages from retrying, and
      // resetting the page index before loading page 1 restarts paging on the new source.
      mNewsMgr = mBackUpMgr;
      mBackUpMgr = null;
      resetPageIndex();
      infos = mNewsMgr.load(1);
    }

    return infos;
  }

  @Override
  public void onClickItemSpeicial(final NewsInfo item) {
    // The loading indicator shows first; the worker thread only posts back, so the detail view and
    // hiding the indicator run later on the UI thread.
    showLoading(true);
    new Thread() {
      public void run() {
        mActivity.runOnUiThread(new Runnable() {
          public void run() {
            item.viewDetail(mActivity);
            showLoading(false);
          }
        });
      }
    }.start();
  }
}
