/*
 * Displays one news item's formatted html in a web view, under a comment preview bar whose
 * favourite icon toggles the item in the favourites database. The item arrives through a static
 * field set by view; onSaveInstanceState stores its json so onCreate can rebuild it when the
 * static is empty. The html is fetched on a background task and then loaded on the UI thread after
 * the loading view is hidden.
 */
package com.velvono.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.news.NewsFavourMgr;
import com.velvono.common.R;
import com.velvono.common.jsondb.NewsFavourDBMgr;
import com.velvono.common.ui.CommentPreView;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.AbsWebView;

public class NewsWebViewActivity extends AbsActivity {

    /**
     * Static, so it holds the news item from the latest view call; after the process was killed,
     * onCreate reads it back from the saved state.
     */
    private static NewsInfo mNewsInfo;
    private AbsWebView mWebView;
    private ImageView iconFav;

    public static void view(Context ctx, NewsInfo info) {
        mNewsInfo = info;
        viewActivity(ctx, NewsWebViewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mNewsInfo == null && savedInstanceState != null) {
            // Read back as a favourite is, by its json and a manager of its kind.
            NewsFavourMgr mgr = new NewsFavourMgr(mThis);
            mNewsInfo = mgr.new NewsInfoViewDetail(
                    JsonUtils.obj(savedInstanceState.getString("news")), true);
            mNewsInfo.mNewsMgr = mgr;
        }
        setContentView(R.layout.news_webview_activity);
        mWebView = (AbsWebView) findViewById(R.id.webview);
        CommentPreView preview = CommentPreView.find(mThis).init(mNewsInfo.mHtmlDetailUrl, mNewsInfo.mName);
        preview.show();
        iconFav = preview.setOnFavClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onFavClick();

            }
        });
        showFav();
        Utils.showLoading(mThis, R.id.view_loading, true);
        // The task is keyed by the detail url; getHtmlFormated runs off the UI thread, and show is
        // posted back to it because it touches views.
        MultiTaskMng.execute(new MultiTaskMng.IdentityTask(mNewsInfo.mHtmlDetailUrl) {

            @Override
            public void run() {
                final String html = mNewsInfo.mNewsMgr.getHtmlFormated(mNewsInfo);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        show(html);
                    }
                });

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("news", mNewsInfo.toJson());
    }

    private void show(String html) {
        Utils.showLoading(mThis, R.id.view_loading, false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // With a null base url the page is built from the string alone, as UTF-8 html.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
      
    }
    
    
    /**
     * Flips the favourite state: checks the item's key in the database, deletes it if present,
     * otherwise inserts the item's json, then repaints the icon from what the database now holds.
     */
    private void onFavClick(){
        boolean faved = NewsFavourDBMgr.inst(mThis).mDB.exist(mNewsInfo.mKey);
        if (faved) {
            NewsFavourDBMgr.inst(mThis).mDB.delete(mNewsInfo.mKey);
        } else {
            NewsFavourDBMgr.inst(mThis).mDB.insert(JsonUtils.obj(mNewsInfo.toJson()));
        }
        showFav();  
    }
    
    /**
     * Picks the filled or empty icon from the stored state and returns that state.
     */
    private  boolean showFav() {
        boolean faved = NewsFavourDBMgr.inst(mThis).mDB.exist(mNewsInfo.mKey);
        iconFav.setImageResource(faved ? R.drawable.icon_fav : R.drawable.icon_unfav);
        return faved;       
    }    
}
