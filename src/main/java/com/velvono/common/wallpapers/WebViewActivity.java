/*
 * Shows a page in an in-app web view, either loaded from a URL or rendered from an HTML string,
 * with share, close, refresh and open-in-browser buttons. Each static launcher fills a
 * WebViewParam and stores it in sWebViewParam, then starts the activity with an intent that
 * carries no extras. onCreate copies that static into mWebViewParam, so the settings of the most
 * recent launch apply. It then sets up the window, orientation and buttons, and init chooses
 * between URL loading and HTML rendering and adds the script bridge. Lifecycle callbacks forward
 * resume, pause and destroy to the web view.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.ui.CommentPreView;
import com.velvono.common.umeng.UMengShareUtil;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;

/**
 * webview
 */
public class WebViewActivity extends AbsActivity implements View.OnClickListener {

    public static String TAG = "WebViewActivity";

    /**
     * Hand-off slot between the static launchers and onCreate. Each launch overwrites it and
     * nothing here clears it, so a recreated instance reads whatever the latest launch stored.
     */
    public static AbsWebView.WebViewParam sWebViewParam;

    AbsWebView mWebView;

    TextView txtLoading;

    /**
     * Reference taken in onCreate. A later launch that replaces sWebViewParam does not change
     * which object this instance holds.
     */
    private AbsWebView.WebViewParam mWebViewParam;

    public static void startActivity(Context mContext,
                                     AbsWebView.WebViewParam webViewParam) {
        // The parameters travel through this static field rather than as intent extras.
        sWebViewParam = webViewParam;
        Intent i = new Intent(mContext, WebViewActivity.class);
        mContext.startActivity(i);
    }

    public static void startActivity(Context mContext, String data,
                                     String key, String title, boolean jsEnable, boolean isComment) {

        // HTML-string variant: a non-null mData makes init render this markup instead of loading a
        // URL, and mKEY with mTITLE label its comment preview.
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mEnableJs = jsEnable;
        p.mIsCommentable = isComment;
        p.mData = data;
        p.mTITLE = title;
        p.mKEY = key;
        p.mEncoding = "UTF-8";
        p.mCacheMode = 0;
        p.mIsPortrait = true;
        p.mNeedAd = true;
        startActivity(mContext, p);
    }

    public static void startActivity(Context mContext, String data,
                                     String key, String title) {
        // Same as the six-argument form with script off and mIsCommentable left at the
        // WebViewParam default.
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mEnableJs = false;
        p.mData = data;
        p.mTITLE = title;
        p.mKEY = key;
        p.mEncoding = "UTF-8";
        p.mCacheMode = 0;
        p.mIsPortrait = true;
        p.mNeedAd = true;
        startActivity(mContext, p);
    }

    public static void startActivityEnableJS(Context mContext, String data,
                                             String key, String title) {
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mEnableJs = true;
        p.mData = data;
        p.mTITLE = title;
        p.mKEY = key;
        p.mEncoding = "UTF-8";
        p.mCacheMode = 0;
        p.mIsPortrait = true;
        p.mNeedAd = true;
        startActivity(mContext, p);
    }

    public static void viewMyApps(Context mContext, String url) {
        // Sets only orientation and URL, so cache mode, the ad flag and the other fields keep the
        // WebViewParam defaults.
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mIsPortrait = true;
        p.mUrl = url;
        startActivity(mContext, p);
    }

    public static void startActivity(Context mContext, String url, int cachemode) {
        // Orientation and the ad flag stay at their defaults; only the URL and cache mode are set.
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mUrl = url;
        p.mCacheMode = cachemode;
        startActivity(mContext, p);
    }

    public static void startActivityNoADNromal(Context mContext, String url,
                                               boolean isPortrait) {
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mUrl = url;
        p.mCacheMode = 0;
        p.mIsPortrait = isPortrait;
        p.mNeedAd = false;
        startActivity(mContext, p);
    }

    public static void startActivityNromal(Context mContext, String url,
                                           boolean isPortrait) {
        // Delegates with isComment set to false.
        startActivityNromal(mContext, url, false, isPortrait);

    }

    public static void startActivityNromal(Context mContext, String url,
                                           boolean isComment, boolean isPortrait) {
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mUrl = url;
        p.mCacheMode = 0;
        p.mIsPortrait = isPortrait;
        p.mIsCommentable = isComment;
        p.mNeedAd = true;
        startActivity(mContext, p);

    }

    public static void startActivityNoAD(Context mContext, String url,
                                         int cachemode, boolean isPortrait) {
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mUrl = url;
        p.mCacheMode = cachemode;
        p.mIsPortrait = isPortrait;
        p.mNeedAd = false;
        startActivity(mContext, p);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebViewParam = sWebViewParam;
        // Without parameters, for example when the activity starts without going through a
        // launcher, nothing can be shown, so it logs and closes.
        if (mWebViewParam == null) {
            MLOG.e(TAG, "mWebViewParam == null");
            finish();
            return;
        }
        // Window features must be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mWebViewParam.mFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.abs_webview);
        // needAd comes from AbsActivity; the launch parameters decide whether this page shows ads.
        needAd = mWebViewParam.mNeedAd;
        if (mWebViewParam.mIsPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.btn_web).setOnClickListener(this);
        init();
        // Only URL pages get a comment preview added at the end of rootId, keyed by the URL; HTML
        // pages use the preview already in the layout, which init shows.
        if (mWebViewParam.mIsCommentable && mWebViewParam.mData == null) {
            CommentPreView c = new CommentPreView(mThis);
            ViewGroup v = (ViewGroup) findViewById(R.id.rootId);
            v.addView(c);
            c.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            c.init(mWebViewParam.mUrl, "评论").show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The web view is null only when onCreate closed early before init. Any exception from
            // its resume is discarded.
            if (mWebView != null) {
                mWebView.onResume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (mWebView != null) {
                mWebView.onPause();
            }
        } catch (Exception e) {
        }
    }

    public void init() {
        mWebView = (AbsWebView) findViewById(R.id.abs_webview);
        // The web view receives the progress view and all parameters before anything is loaded.
        mWebView.init(findViewById(R.id.view_process), mWebViewParam);
        if (mWebViewParam.mData == null) {
            mWebView.loadUrlProcess(mWebViewParam.mUrl);
        } else {
            // isGood turns false if any step of the HTML path throws, including hiding the button
            // row.
            boolean isGood = true;
            try {
                findViewById(R.id.contain_btns).setVisibility(View.GONE);
                findViewById(R.id.comment_preview)
                        .setVisibility(View.VISIBLE);
                CommentPreView.find(mThis)
                        .init(mWebViewParam.mKEY, mWebViewParam.mTITLE).show();
                // Passes a null base URL and a null history URL, and renders the markup with the
                // parameter's encoding, which the string launchers set to UTF-8.
                mWebView.loadDataWithBaseURL(null, mWebViewParam.mData,
                        "text/html", mWebViewParam.mEncoding, null);
            } catch (Exception e) {
                isGood = false;
            }
            // On failure, or whenever ConfigHelper reports debug, the raw HTML plus a trailing
            // <br> is also opened in DocViewActivity.
            if (!isGood || ConfigHelper.isDebug()) {
                DocViewActivity.viewDocActivity(mWebViewParam.mData + "<br>",
                        "", mThis, null);
            }
        }
        // Below 4.2 a page's script reaches every method of a bridged object (getClass too), so the
        // bridge is only handed to pages where just @JavascriptInterface methods are visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(new DuoWanJavaScriptObject(mWebView, mThis), "lolbox");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back steps through the web view's history first; the default key handling runs only when
        // there is no page to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            ret = true;
            mWebView.goBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs, and each button id matches at most one of them.
        if (v.getId() == R.id.btn_refresh) {
            mWebView.refresh();
        }
        if (v.getId() == R.id.btn_close) {
            finish();
        }
        if (v.getId() == R.id.btn_share) {
            UMengShareUtil.tackScreenAndShare(mThis);
        }
        if (v.getId() == R.id.btn_web) {
            // Prefers the page currently shown, so after navigation the browser opens that page. A
            // null or empty current URL falls back to the launch URL, which is null for
            // HTML-string pages and then triggers the error toast.
            String url = mWebView.getUrl();
            if (url == null || url.length() == 0) {
                url = mWebViewParam.mUrl;
            }
            ViewInWebBrowser(mThis, url);
        }
    }

    /**
     * 在浏览器中查看
     */
    public static void ViewInWebBrowser(Context context, String url) {
        // Only null is rejected here; the intent starts only when Utils.isExistIntent accepts it.
        if (url == null) {
            Utils.ToastShow(context, "地址解析错误");
        } else {
            MLOG.i(TAG, "url=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            if (Utils.isExistIntent(context, intent)) {
                context.startActivity(intent);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the base class's onDestroy runs; the null check covers
        // the early close in onCreate.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

}
