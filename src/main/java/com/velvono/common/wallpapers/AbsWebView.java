/*
 * Wraps a WebView with a thin progress bar. init stores the bar view, applies a WebViewParam to
 * the settings and installs clients, so every followed link and every progress update passes
 * through the handler. loadUrlProcess posts message 0, which sets the bar to 2% and shows it;
 * onProgressChanged posts the current percent, and 100 hides the bar. init must run before any
 * load, because the handler and setProcessWidth use mProcess without a null check.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;

public class AbsWebView extends WebView {
    private View mProcess;
    /**
     * init copies mEnableJs, mAllowFileAccess, mBlockImage, mCacheMode and mZoom into WebSettings.
     * By default JavaScript and zoom are on, and file access and image blocking are off.
     */
    public static class WebViewParam {
        public boolean mNeedAd = true;
        public String mUrl;
        public boolean mIsPortrait = false;
        public boolean mIsCommentable = false;
        public boolean mBlockImage = false;
        public int mCacheMode = 0;
        public String mData = null;
        public String mEncoding = "GB2312";

        public String mTITLE;
        public String mKEY;

        public boolean mEnableJs = true;
        public boolean mZoom = true;
        public boolean mPlugins = false; 
        public boolean mAllowFileAccess = false;	
        public boolean mFullScreen = false;		 
    }
    private static final String TAG = "AbsWebView";
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. The message code is the load progress, with 0 and 100 treated as start and
     * end.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        setProcessWidth(2);
                        mProcess.setVisibility(VISIBLE);
                        break;
                    case 100:
                        mProcess.setVisibility(GONE);
                        break;
                    default:
                        setProcessWidth(msg.what);
                        break;
                }
            }
            super.handleMessage(msg);
        };
    };

    public AbsWebView(Context context) {
        super(context);
    }

    public AbsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsWebView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }

    /**
     * The bar width is a share of the display width. On a screen 1080 pixels wide, 50 gives
     * 1080*50/100 = 540 px. The height is fixed at 4 px.
     */
    private void setProcessWidth(int percent) {
        ViewGroup.LayoutParams lp = mProcess.getLayoutParams();
        lp.width = Utils.getDisplayRect(getContext()).width() * percent / 100;
        lp.height = 4;
        mProcess.setLayoutParams(lp);
    }

    /**
     * The no-cache mode stays in the settings after this reload, so later loads skip the cache
     * too. A null current URL loads nothing.
     */
    public void refresh() {
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        loadUrlProcess(getUrl());
    }

    public void init(View view) {
        init(view, new WebViewParam());
    }

    public void init(View view, WebViewParam param) {
        mProcess = view;
        this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        this.getSettings().setJavaScriptEnabled(param.mEnableJs);
        this.getSettings().setAllowFileAccess(param.mAllowFileAccess);
        this.getSettings().setBlockNetworkImage(param.mBlockImage);
        this.getSettings().setCacheMode(param.mCacheMode);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setSupportZoom(param.mZoom);
        this.getSettings().setDatabaseEnabled(true);
        String dbPath = getContext().getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        this.getSettings().setDatabasePath(dbPath);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.setScrollContainer(true);
        // Returning true after loadUrlProcess keeps clicked links inside this view and restarts
        // the bar for them.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrlProcess(url);
                return true;
            } 

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mHandler.sendEmptyMessage(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Null URLs are ignored. Otherwise the bar is reset to its start state before the new load
     * begins.
     */
    public void loadUrlProcess(String url) {
        if (url != null) {
            mHandler.sendEmptyMessage(0);
            this.loadUrl(url);
            MLOG.i(TAG, "loadUrlProcess" + url);
        }
    }

    /**
     * JavaScript is disabled, the clients are cleared and loading is stopped before super.destroy,
     * so no more progress callbacks post to the handler.
     */
    @Override
    public void destroy() {
        this.setVisibility(GONE);
        this.getSettings().setJavaScriptEnabled(false);
        this.setWebViewClient(null);
        this.setWebChromeClient(null);
        this.stopLoading();
        super.destroy();
    }
}
