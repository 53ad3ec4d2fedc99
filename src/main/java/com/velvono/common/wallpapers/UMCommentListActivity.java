/*
 * Shows a list of comments stored under one key through the Umeng social SDK, and lets the user
 * post and reply; in debug builds it also lets the user ban or report entries. Callers start it
 * through the static viewActivity or viewFeedBack helpers, which pack a key, title, display mode
 * and optional hint into the Intent. Later methods read those extras back on each call rather than
 * caching the mode. onCreate loads word lists from remote configuration, wires the input box and
 * buttons, and has UMCommentsView load the key into ListTAdapter, which draws each NewsInfo row as
 * a plain item or as a comment with reply and moderation controls. showComment binds the send
 * button to postComment, and unsent text is kept as a draft in ConfigHelper under last_comment
 * between openings.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsAdapter;
import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.UMCommentsView;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

public class UMCommentListActivity extends AbsActivity {

    /**
     * Keys of ConfigHelper switches; onCreate reads KEY_ENABLE_AVATAR to seed enableAvatar from
     * its stored value.
     */
    public static final String KEY_ENABLE_REPORT = "key_enable_report";
    public static final String KEY_ENABLE_AVATAR = "key_enable_avatar";

    public EditText mEdit;

    public static String mFighter;
    public static String mServer;
    public static String mName;
    LinearLayout mFooterLayout;
    LinearLayout mFooterAdwrap;
    private ListTAdapter mAdapter;
    UMCommentsView mList;
    TextView textMore;
    private TextView btnConfigure;

    /**
     * Display modes carried in the comment extra: TYPE_COMMENT shows the input box,
     * TYPE_NO_COMMENT hides it and turns each comment into a link to its own reply list, and
     * TYPE_REPLY_LIST keeps the input box and labels new posts as replies.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_NO_COMMENT = 1;
    public static final int TYPE_REPLY_LIST = 2;

    UMSocialService mUS;
    /**
     * Comment key from the Intent, used for loading, refreshing and posting, and as the base for
     * reply-list keys.
     */
    private String mkey;
    private String mTitle;
    /**
     * Warned words found in the current input, each followed by a comma; rebuilt from empty on
     * every text change.
     */
    private String strWarnMsg;
    private String[] strWarns;
    private View containComment;
    private String TAG = "UMCommentListActivity";
    long loadDt = -1L;

    public static void viewActivity(Context ctx, String key, String title, int comment) {
        viewActivity(ctx, key, title, null, comment, null);
    }

    /**
     * Opens a feedback thread under a fixed key with the input box shown; the hint extra is later
     * prefixed to every posted comment by postComment.
     */
    public static void viewFeedBack(Context ctx, String hint) {
        Intent i = new Intent(ctx, UMCommentListActivity.class);
        i.putExtra("key", "feed_back_item");
        i.putExtra("title", "错误反馈");
        i.putExtra("comment", TYPE_COMMENT);
        i.putExtra("hint", hint);
        ctx.startActivity(i);
    }

    public static void viewActivity(Context ctx, String key, String title, String hint) {
        viewActivity(ctx, key, title, null, TYPE_COMMENT, hint);
    }

    public static void viewActivity(Context ctx, String key, String title, String content, int comment) {
        viewActivity(ctx, key, title, content, comment, null);
    }

    /**
     * Every other viewActivity overload ends here. content is attached only when longer than two
     * characters, so null or very short text leaves the extra out. hint is attached only when
     * Utils.exist accepts it, and a missing hint reads as an empty prefix in getReplyHint.
     */
    public static void viewActivity(Context ctx, String key, String title, String content, int comment, String hint) {
        Intent i = new Intent(ctx, UMCommentListActivity.class);
        i.putExtra("key", key);
        i.putExtra("title", title);
        if (content != null && content.length() > 2)
            i.putExtra("content", content);
        i.putExtra("comment", comment);
        if (Utils.exist(hint))
            i.putExtra("hint", hint);
        ctx.startActivity(i);
    }

    /**
     * A missing extra counts as TYPE_COMMENT, so only an explicit TYPE_NO_COMMENT hides the input
     * box; reply lists keep it.
     */
    private boolean isCommentVisible() {
        int comment = getIntent().getIntExtra("comment", TYPE_COMMENT);
        return comment != TYPE_NO_COMMENT;
    }

    private boolean isInReplyList() {
        return getIntent().getIntExtra("comment", TYPE_COMMENT) == TYPE_REPLY_LIST;
    }

    /**
     * Prefix for posted text; null becomes an empty string so the concatenation in postComment
     * never produces the literal text null.
     */
    private String getReplyHint() {
        String result = getIntent().getStringExtra("hint");
        if (result == null || result.length() == 0)
            result = "";
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_list);

        // Fallback JSON for the um_forbid configuration: comment holds semicolon-separated content
        // words and name holds semicolon-separated user names, both handed to MyUMComment.banUser
        // when comment rows are bound.
        String def = "{\"comment\":\"店铺交易;平台交易;代练钻石;排位代练;①;②;③;④;⑤;⑥;⑦;⑧;⑨;⑩;\",\"name\":\"英雄联盟控官方;控官方推荐;代练;淘宝;工作室;\"}";
        String jsonForbid = UMengUtil.loadUmConfigure(mThis, "um_forbid", def);

        // If the configuration is not valid JSON the exception is swallowed, and mForbidKeys and
        // mUserNames stay null when rows are bound. The trailing semicolons add no empty entries
        // because String.split drops trailing empty strings.
        try {
            JSONObject jobj = new JSONObject(jsonForbid);
            mForbidKeys = jobj.optString("comment").split(";");
            mUserNames = jobj.optString("name").split(";");
        } catch (Exception e) {

        }

        // Avatar loading starts from the stored switch and is forced on whenever
        // HttpToolkit.isWifiEnable returns true, so the switch only matters when that check fails.
        needAd = false;
        enableAvatar = ConfigHelper.GetInstance(mThis).isSwitchEnable(KEY_ENABLE_AVATAR, enableAvatar);

        if (HttpToolkit.isWifiEnable(mThis))
            enableAvatar = true;

        mkey = getIntent().getStringExtra("key");
        mTitle = getIntent().getStringExtra("title");

        TextView tv = (TextView) findViewById(R.id.txt_head);
        // The title is parsed as HTML, so markup in the title extra is rendered rather than shown
        // literally.
        tv.setText(Html.fromHtml(mTitle));

        mEdit = (EditText) findViewById(R.id.edit_content);

        String strWarn = "金币;Q群;代练;q群;";
        // Warn words come from the umc_warn_strs configuration, with the local list as the
        // fallback when nothing is configured.
        strWarns = UMengUtil.loadUmConfigure(mThis, "umc_warn_strs", strWarn).split(";");

        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Scans the whole text by plain substring search on each edit; for example, text
                // containing the first and third warn words yields a message naming both, each
                // followed by a comma.
                strWarnMsg = "";
                for (String strItem : strWarns) {
                    MLOG.d(TAG, "textchange" + strItem + "-" + s.toString());
                    if (s.toString().contains(strItem)) {
                        strWarnMsg += strItem + ",";
                    }
                }

                // A match disables sending and shows the ban notice on the send button. In debug
                // builds the scan still runs but never blocks the button.
                if (strWarnMsg.length() > 0 && !enableDebug()) {
                    btnConfigure.setText("不能发布" + strWarnMsg + "等信息\n如有发现,采取禁言处理");
                    btnConfigure.setEnabled(false);
                } else {
                    {
                        btnConfigure.setEnabled(true);
                        btnConfigure.setText("发");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengSnsUtil.instance().viewSetting(mThis);
            }
        });

        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refresh reloads only the current key, so in a reply list it refreshes just that
                // thread.
                mList.reload(mkey);
            }
        });

        // The adapter must exist before initView. reload then fetches the rows for mkey into it,
        // with the view_loading id passed along for the list's loading view.
        mList = (UMCommentsView) findViewById(R.id.list_t);
        mAdapter = new ListTAdapter(mThis);
        mList.initView(mThis, R.id.view_loading, mAdapter);
        mList.reload(mkey);
        mBgChangeMgr.setBgByConfig(R.id.contain_comment);
        containComment = findViewById(R.id.contain_comment);
        // The input box is visible unless the mode is TYPE_NO_COMMENT, and it is always visible in
        // debug builds.
        Utils.setVisible(containComment, isCommentVisible() || enableDebug());
        // btnConfigure must be assigned before showComment runs below. showComment's setText on
        // mEdit fires the text watcher, which dereferences btnConfigure.
        btnConfigure = (TextView) findViewById(R.id.btn_configure);

        // The first call, with empty name and content, sets the plain post or reply label,
        // restores any draft, and binds send to a top-level post without raising the keyboard.
        showComment("", "", null, false);
    }

    String[] mForbidKeys;
    String[] mUserNames;

    @Override
    protected void onResume() {
        super.onResume();
        TextView btnset = (TextView) findViewById(R.id.btn_set);

        // The label is refreshed on every resume, so returning from the login or settings screen
        // updates it.
        btnset.setText(UMengSnsUtil.instance().isLogined() ? "账户设置" : "账户未登录 点击登录");
    }

    private boolean enableDebug() {
        return ConfigHelper.isDebug();
    }

    private void initHeaderView(ListView list) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Prepares the input area for a new post (empty c_content) or for a reply to c_name's comment
     * c_content. A saved draft replaces the hint; otherwise the box is cleared and the hint is
     * shown. Each call replaces the send listener, so the reply target is whatever the most recent
     * call captured.
     */
    public void showComment(String c_name, String c_content, final MyUMComment info, boolean isShowKeyBoard) {

        if (isShowKeyBoard) {
            mEdit.requestFocus();
            Utils.showSoftInput(mThis, mEdit);
        }

        TextView title = (TextView) findViewById(R.id.txt_reply_title);

        String hint;
        // With empty c_content the label is the reply word in reply-list mode and the post word
        // elsewhere; with name X and non-empty content it becomes the reply word, a space and X.
        if (c_content.length() == 0) {
            if (isInReplyList())
                hint = "回复";
            else
                hint = "发言";
        } else {
            hint = "回复 " + c_name;
        }
        title.setText(hint);

        String lastcomment = ConfigHelper.GetInstance(mThis).loadKey("last_comment");
        if (lastcomment != null && lastcomment.length() > 0) {
            mEdit.setText(lastcomment);
        } else {
            mEdit.setText("");
            mEdit.setHint(hint);
        }

        // Empty input is rejected with a toast. Otherwise the text is wrapped by
        // MyUMComment.getReplyFormat with the target's name and content, and the button stays
        // disabled until postComment's callback re-enables it, so a second tap cannot resend while
        // the first post is pending.
        btnConfigure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mEdit.getText().length() == 0) {
                    Utils.ToastShow(mThis, "内容不能为空");
                    return;
                }
                String content = mEdit.getText().toString();
                content = MyUMComment.getReplyFormat(c_name, c_content, content);
                btnConfigure.setEnabled(false);
                btnConfigure.setText("发送中,请稍候");
                postComment(mThis, mkey, content);
            }
        });

    }

    /**
     * Posts value, with the hint extra prefixed, to the service for key. On status 200 the list
     * reloads, the draft is cleared in storage and in the box, and hideComment runs; hideComment
     * then stores the now-empty box text as the draft. Status 505 reports a ban and any other
     * status reports a generic failure.
     */
    public void postComment(final Context context, String key, String value) {
        UMComment socializeComment = new UMComment();
        socializeComment.mText = getReplyHint() + value;

        UMengSnsUtil.instance().getSever(key).postComment(context, socializeComment,
                new SocializeListeners.MulStatusListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity) {
                        switch (status) {
                            case 200:
                                mList.reload(mkey);
                                ConfigHelper.GetInstance(mThis).saveKey("last_comment", "");
                                ConfigHelper.GetInstance(mThis).commit();
                                mEdit.setText("");
                                hideComment();
                                break;
                            case 505:
                                Utils.ToastShow(context, "您已被禁言");
                                break;
                            default:
                                Utils.ToastShow(context, "发送失败");
                                break;
                        }

                        // Runs after every status, so the button becomes usable again even when
                        // sending failed.
                        btnConfigure.setEnabled(true);
                        btnConfigure.setText("发");
                    }
                });
    }

    /**
     * Sends value as a comment without the hint prefix and only toasts the result; it leaves the
     * input box and the list untouched.
     */
    public void postReport(final Context context, String key, String value) {
        UMComment socializeComment = new UMComment();
        socializeComment.mText = value;

        UMengSnsUtil.instance().getSever(key).postComment(context, socializeComment,
                new SocializeListeners.MulStatusListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity) {
                        if (status == 200) {
                            Utils.ToastShow(context, "举报成功");
                        } else {
                            Utils.ToastShow(context, "发送失败");
                        }
                    }
                });
    }

    /**
     * Hides the keyboard and saves the box text as the draft that showComment restores on its next
     * call. It returns false in every case, so onKeyDown always passes the back key on to default
     * handling after saving.
     */
    public boolean hideComment() {
        Utils.hideSoftInput(mThis, mEdit);
        Editable edittext = mEdit.getText();
        if (edittext != null)
            ConfigHelper.GetInstance(mThis).saveKey("last_comment", edittext.toString());
        else
            ConfigHelper.GetInstance(mThis).saveKey("last_comment", "");
        ConfigHelper.GetInstance(mThis).commit();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideComment())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a load status to a message. For 200 it returns null when total and count are both
     * non-zero, the empty-thread text when total is 0, and the no-more text when total is non-zero
     * but count is 0. Other codes get their text for 101 to 105, or the default text, prefixed by
     * the number; for example 103 gives 103 followed by the no-response text, and 999 gives 999
     * followed by the default.
     */
    private String getWarn(int code, int total, int count) {
        String warnText = "未定位到错误";
        if (code == 200) {
            warnText = null;
            if (total == 0)
                warnText = "还没有人发过内容哈";
            if (total != 0 && count == 0)
                warnText = "没有更多内容";
        } else {
            if (code == 101)
                warnText = "没有Oauth授权";
            else if (code == 102)
                warnText = "未知错误";
            else if (code == 103)
                warnText = "服务器没响应";
            else if (code == 104)
                warnText = "初始化失败";
            else if (code == 105)
                warnText = "参数错误";
            warnText = code + warnText;
        }
        return warnText;
    }

    /**
     * Read by ListTAdapter on every bind and set only in onCreate.
     */
    private boolean enableAvatar = false;

    /**
     * Binds rows with a view-holder pattern. A row whose NewsInfo is not of type type_umcomment is
     * drawn as a plain item through init. Any other row wraps its UMComment in a MyUMComment,
     * whose flags decide the nested text, view-all link and reply controls.
     */
    public class ListTAdapter extends AbsAdapter {

        /**
         * Plain-item binding: the duration label shows only for video items and the preview image
         * only when an icon exists. getView hides the preview before each bind, so a recycled row
         * cannot keep an earlier item's image.
         */
        public void init(Hold hold, int position, View convertView, final NewsInfo info) {
            Utils.setGone(hold.duration, !info.hasVideo());

            Utils.setText(hold.nick, info.getShowName());
            Utils.setText(hold.text, info.getShowDes());
            Utils.setText(hold.time, info.getShowTime());

            if (info.hasIcon()) {
                Utils.setGone(hold.img_preview, false);
                loadAvatar(hold.aquery, info);
            }
        }

        /**
         * Images load only while enableAvatar is on.
         */
        private void loadAvatar(AQuery aquery, final NewsInfo info) {
            if (enableAvatar)
                loadIcon(aquery, info.mIcon);

        }

        public ListTAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Hold hold;
            // Rows are inflated once and then reused. The avatar's original layout params are
            // captured on inflate so they can be restored below after announcement rows shrink it
            // to 1x1.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.t_list_item, null);
                hold = new Hold(convertView);
                hold.imageParams = hold.image.getLayoutParams();
                convertView.setTag(hold);
            } else {
                hold = (Hold) convertView.getTag();
            }

            // A recycled row may carry another item's state, so the optional parts are hidden and
            // the avatar size is restored before each bind.
            Utils.setGone(hold.contain_btns, true);
            Utils.setGone(hold.image, true);
            Utils.setGone(hold.img_preview, true);
            Utils.setGone(hold.hint, true);
            hold.image.setLayoutParams(hold.imageParams);

            NewsInfo newInfo = (NewsInfo) getItem(position);
            final MyUMComment info;

            // Only type_umcomment rows are cast to UMComment, and the cast relies on mObject
            // holding one.
            if (!newInfo.isType("type_umcomment")) {
                Utils.setGone(hold.commentContent, true);
                info = null;
            } else {
                info = new MyUMComment((UMComment) newInfo.mObject);
                Utils.setGone(hold.contain_btns, false);
                Utils.setGone(hold.commentContent, false);
            }

            if (info == null) {
                Utils.setText(hold.hint, newInfo.getShowBtnDes());

                // Plain rows clear containInfos before init, so children from an earlier use of
                // the row do not remain.
                hold.containInfos.removeAllViews();
                init(hold, position, convertView, newInfo);
            } else { // 评论
                // The banned-word and banned-name check runs on every bind, and only in modes that
                // show the input box.
                if (isCommentVisible()) {
                    info.banUser(getHandler(), mThis, mForbidKeys, mUserNames);
                }

                hold.warn.setVisibility(View.GONE);

                loadAvatar(hold.aquery, newInfo);

                hold.nick.setText(info.mUMComment.mUname);
                hold.nick.setCompoundDrawablesWithIntrinsicBounds(
                        info.getSexResource(), 0, 0, 0);
                hold.time.setText(Utils.getTimeState(info.mUMComment.mDt));
                // The display content is prepared with initDisplayContent before it is parsed as
                // HTML; the reply handler calls it again before reading the content.
                info.initDisplayContent();
                hold.text.setText(Html.fromHtml(info.getDisplayContent()));

                // 显示楼中楼评论
                hold.commentContent.setText(Html.fromHtml(info.getDisplayComment()));
                // Nested comment text stays hidden unless isCommented. The view-all link needs
                // isShowMore and is never shown in TYPE_NO_COMMENT mode.
                Utils.setGone(hold.commentContent, !info.isCommented);

                // 显示查看全文
                Utils.setGone(hold.viewAll, !info.isShowMore);

                if (!isCommentVisible()) {
                    Utils.setGone(hold.viewAll, true);
                }

                if (info.isShowMore) {
                    hold.viewAll.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DocViewActivity.viewDocActivity(info.getFormatedContent(), "查看全文 ", mThis, "nocomment");
                        }
                    });
                }

                // With the input box on, the reply button opens it on this comment with the
                // keyboard raised. Otherwise the reply-list button starts a new instance of this
                // activity in TYPE_REPLY_LIST mode for the comment's derived key, passing the JSON
                // display content or the raw text.
                if (isCommentVisible()) {
                    hold.btnReplyList.setVisibility(View.GONE);
                    hold.btnReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            info.initDisplayContent();
                            showComment(info.mUMComment.mUname, info.getDisplayContent(), info, true);
                        }
                    });
                } else {
                    hold.btnReply.setVisibility(View.GONE);
                    hold.btnReplyList.setVisibility(View.VISIBLE);
                    hold.btnReplyList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = info.isJson() ? info.getDisplayContent() : info.mUMComment.mText;
                            viewActivity(mThis,
                                    info.getReplyKey(mkey),
                                    info.getReplyDes(mkey, mTitle),
                                    s,
                                    TYPE_REPLY_LIST);
                        }
                    });
                }

                // Content holding the report marker hides the avatar; in debug builds the avatar
                // is shown again below.
                if (info.getDisplayContent().contains("[-report-]")) {
                    hold.image.setVisibility(View.GONE);
                } else {
                    hold.image.setVisibility(View.VISIBLE);
                }

                hold.text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MLOG.i(TAG, "icon" + info.mUMComment.mUserIcon
                                + "\nsignature" + info.mUMComment.mSignature
                                + "\ndt" + info.mUMComment.mDt
                                + "\ntext" + info.mUMComment.mText
                                + "\nuid" + info.mUMComment.mUid
                                + "\nuname" + info.mUMComment.mUname
                                + "\ndescribe" + info.mUMComment.describeContents());

                        // In debug builds, tapping a reported comment treats the text before the
                        // marker as a user id, so content abc followed by the marker yields abc. A
                        // GET to the delete URL built from that id runs on a background thread,
                        // and the success toast appears at once without waiting for the request.
                        if (enableDebug() && info.getDisplayContent().contains("[-report-]")) {
                            int index = info.getDisplayContent().indexOf("[-report-]");
                            final String deluid = info.getDisplayContent().substring(0, index);
                            new Thread() {
                                public void run() {
                                    HttpToolkit http = new HttpToolkit(info.getDelUrl(mThis, deluid));
                                    http.DoGet();
                                }
                            }.start();
                            Utils.ToastShow(mThis, "封禁成功");
                        } else if (!isCommentVisible()) {
                            String s = info.isJson() ? info.getDisplayContent() : info.mUMComment.mText;
                            viewActivity(mThis,
                                    info.getReplyKey(mkey),
                                    info.getReplyDes(mkey, mTitle),
                                    s,
                                    TYPE_REPLY_LIST);
                        }
                    }
                });

                // In TYPE_NO_COMMENT mode a non-JSON comment is shown as an announcement: fixed
                // name, no sex icon and a 1x1 invisible avatar. The params restore near the top
                // undoes this for recycled rows.
                if (!isCommentVisible() && !info.isJson()) {
                    hold.nick.setText("官方公告");
                    hold.image.setVisibility(View.INVISIBLE);
                    hold.image.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
                    hold.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Debug builds turn the avatar into a ban button. A background thread posts a
                // toast to the UI thread, sends a GET to the comment's delete URL, and posts a
                // second toast once DoGet returns. The activity's report button is also shown; it
                // opens the report thread with the input box hidden.
                if (enableDebug()) {
                    hold.image.setVisibility(View.VISIBLE);
                    hold.image.setBackgroundResource(R.drawable.btn_theme_prev);
                    hold.image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new Thread() {
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.ToastShow(mThis, "开始封禁");
                                        }
                                    });

                                    String url = info.deleteUrl(mThis);
                                    MLOG.i(TAG, "ban url = " + url);
                                    HttpToolkit http = new HttpToolkit(info.deleteUrl(mThis));
                                    http.DoGet();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.ToastShow(mThis, "封禁成功");
                                        }
                                    });
                                }
                            }.start();
                        }
                    });
                    findViewById(R.id.btn_report).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            viewActivity(mThis, "report_ad_user", "举报用户", TYPE_NO_COMMENT);
                        }
                    });
                }
            }

            return convertView;
        }

    }

    /**
     * Looks up each child of a row once per inflated view, so getView only reads the fields;
     * aquery is scoped to the row for image loading.
     */
    public static class Hold {
        public Hold(View view) {
            image = (ImageView) view.findViewById(R.id.img_avatar);
            img_preview = (ImageView) view.findViewById(R.id.img_preview);
            warn = (TextView) view.findViewById(R.id.txt_warn);
            viewAll = (TextView) view.findViewById(R.id.txt_view_all);
            hint = (TextView) view.findViewById(R.id.txt_hint);
            duration = (TextView) view.findViewById(R.id.txt_duration);
            commentContent = (TextView) view.findViewById(R.id.txt_comment_content);
            nick = (TextView) view.findViewById(R.id.txt_name);
            time = (TextView) view.findViewById(R.id.txt_time);
            text = (TextView) view.findViewById(R.id.txt_des);
            btnReplyList = (ImageView) view.findViewById(R.id.btn_reply);
            btnReply = (ImageView) view.findViewById(R.id.img_reply);
            contain_btns = view.findViewById(R.id.contain_btns);
            containInfos = (ViewGroup) view.findViewById(R.id.contain_infos);
            aquery = new AQuery(view);
        }

        public View containAd;
        public View containItemGroup;
        public View contain_btns;
        public ViewGroup containInfos;
        public AQuery aquery;
        public TextView warn;
        public TextView viewAll;
        public TextView hint;
        public ImageView image;
        /**
         * Original avatar params, captured on inflate and restored on every bind.
         */
        public ViewGroup.LayoutParams imageParams;
        public ImageView img_preview;

        public ImageView btnReply;
        public ImageView btnReplyList;
        public TextView nick;
        public TextView time;
        public TextView duration;
        public TextView text;
        public TextView commentContent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
