/*
 * Adapts a social-service comment to the NewsInfo fields used for display. The text in mDes is
 * plain, carries reply markers, or is a "json:"-prefixed object as posted by ItemPublishActivity.
 * getJObj parses and caches the JSON, getOriginContent turns the text into HTML, and
 * initDisplayContent splits that HTML at FLAG into body and reply, which the display getters cut
 * to 200 characters. banUser checks the name and a normalized copy of the text against forbidden
 * lists and sends a ban request in a task. getCommentCount fetches replies through a service keyed
 * by this comment's uid.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.umeng.socialize.bean.Gender;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyUMComment extends NewsInfo {
    private static final String TAG = "MyUMComment";
    public boolean isDeleted = false;
    private String mBaseUrl;
    public UMComment mUMComment;
    public Gender sex = Gender.MALE;
    public boolean isShowMore = false;
    /**
     * Both stay at -1 and null until getCommentCount gets a successful, non-empty reply list.
     */
    public int mCommentCount = -1;
    public String mCommentFirst = null;
    public Vector<String> mInfos; // 战斗力选项
    public boolean isCommented;// 是否为点评
    JSONObject jobj;
    public SocializeEntity mEntigy;

    public MyUMComment(UMComment um) {
        mUMComment = um;
        this.mIcon = mUMComment.mUserIcon;
        this.mName = mUMComment.mUname;
        this.mDes = mUMComment.mText;
        this.mTime = Utils.getTimeState(mUMComment.mDt);
        sex = um.mGender;
    }

    /**
     * Builds a placeholder. The text goes only to mDes, not to the wrapped comment, and icon, time
     * and uid stay unset.
     */
    public MyUMComment(String name, String text) {
        mUMComment = new UMComment();
        mDes = text;
        mUMComment.mUname = name;

    }

    public String getuid() {
        return mUMComment.mUid;
    }

    /**
     * Built once per instance from the app key in the manifest metadata. The literal uid segment
     * is the placeholder the delete URLs replace, so app key K and uid 42 give
     * .../update/K/42/?ban=1.
     */
    private String getDeleteUrlbase(Context context) {
        if (mBaseUrl == null) {
            mBaseUrl = "http://api.umsns.com/users/update/"
                    + ManifestMetaData.getString(context, "UMENG_APPKEY") + "/uid/?ban=1";
        }
        return mBaseUrl;
    }

    public String deleteUrl(Context context) {
        return getDeleteUrlbase(context).replace("uid", mUMComment.mUid);
    }

    public String getDelUrl(Context context, String inuid) {
        return getDeleteUrlbase(context).replace("uid", inuid);
    }

    /**
     * A null gender counts as not female, and getSexResource then returns 0 instead of either
     * icon.
     */
    public boolean isGril() {
        return sex == null ? false : sex.equals(Gender.FEMALE);
    }

    public int getSexResource() {
        return sex == null ? 0 : (isGril() ? R.drawable.icon_femail : R.drawable.icon_mail);
    }

    public boolean isJson() {
        return mDes.contains("json:{");
    }

    private static final String FLAG = "<br/>→";

    /**
     * Fields are left unset if building throws. mkey must be non-null, because getReplyKey logs
     * its length.
     */
    public JSONObject getJsonInfo(String mkey, String parentTitle) {
        JSONObject jobj = new JSONObject();
        try {

            jobj.put("key", getReplyKey(mkey));
            jobj.put("des", getReplyDes(mkey, parentTitle));
        } catch (Exception e) {

        }
        return jobj;
    }

    /**
     * Joins key and text and keeps the first 140 characters. A 20-character key with a
     * 200-character text gives the key plus the first 120 characters of the text.
     */
    public String getReplyKey(String key) {
        Log.i(TAG, "key" + key.length() + " text" + mDes.length());
        final int max = 140;
        String result = key + mDes;
        if (result.length() > max) {
            result = result.substring(0, max);
        }
        return result;
    }

    public String getReplyDes(String key, String parentTitle) {
        return StyleUtil.getColorFont(parentTitle + "<br>---<small>" + mUMComment.mUname + ":",
                false)
                + getDisplayContent() + "</small>";
    }

    /**
     * create the jobeject of UMCommment Des.default: null
     */
    public JSONObject getJObj() {
        // Returns null for non-JSON text. A failed parse also returns null and is retried on the
        // next call, since only a successful parse is cached.
        if (!isJson()) {
            return null;
        }
        if (jobj == null) {
            try {
                jobj = new JSONObject(mDes.replace("json:", ""));
            } catch (Exception e) {

            }
        }
        return jobj;
    }

    public String getServerName() {
        String result = "";
        try {
            if (getJObj() != null) {
                result = getJObj().optString("server");
            }
        } catch (Exception e) {
        }

        return result;
    }

    public String getName() {
        String result = "";
        try {
            if (getJObj() != null) {
                result = getJObj().optString("name");
            }
        } catch (Exception e) {
        }

        return result;
    }

    private final String fightFormat = "<font color=\"#1f688a\">%1$s <small>查看战斗力</small></font>"
            + "<br><font color=\"#cc5428\">擅长 %2$s</font><br>%3$s";
    private String mComment;
    private String mContent;

    /**
     * Recomputed from the original text on every call, so truncation never builds up. isShowMore
     * reports whether this call cut the text at 200 characters.
     */
    public String getDisplayContent() {
        initDisplayContent();
        if (mContent.length() > 200) {
            isShowMore = true;
            mContent = mContent.substring(0, 200);
        } else {
            isShowMore = false;
        }
        return formatName(mContent);
    }

    public String getFormatedContent() {
        return formatName(mDes);
    }

    private String formatName(String content) {
        return content.replace("[@", "<font color=\"#1f688a\">").replace("@]", "</font>");
    }

    public String getDisplayComment() {
        initDisplayContent();
        if (mComment.length() > 200) {
            isShowMore = true;
            mComment = mComment.substring(0, 200);
        } else {
            isShowMore = false;
        }
        return formatName(mComment);
    }

    public static String getReplyFormat(String name, String content, String edit) {
        if (content != null && content.length() > 0) {
            final String comment = "<br/>→[@" + name + "@]：" + content;
            edit += comment;
        }

        return edit;
    }

    /**
     * Resets body, reply and isCommented on each call, so values from an earlier text are not
     * kept.
     */
    public void initDisplayContent() {
        String origin = getOriginContent();
        // 以 FLAG 为界，前面是正文，后面是点评
        mComment = origin;
        mContent = origin;
        isCommented = false;
        if (mComment.contains(FLAG)) {
            // Only the first FLAG splits; any later ones stay in the reply part.
            int index = origin.indexOf(FLAG);
            mContent = origin.substring(0, index);
            mComment = origin.substring(FLAG.length() + index, origin.length());
            isCommented = true;
        }
        
        MLOG.i(TAG, "content origin" + origin);
        MLOG.i(TAG, "content content" + mContent);
        MLOG.i(TAG, "content comment" + mComment);
    }

    /**
     * Yields an empty string when no hide tag is found.
     */
    public static String getHideContent(final String in) {
        String reuslt = Utils.getSubString(in, "<hide c=", ">", false);
        if (reuslt == null) {
            reuslt = "";
        }
        return reuslt;
    }

    public static String createHideContent(String in) {
        return "<hide c=\"" + in + "\">";
    }

    /**
     * JSON with an "infoes" array fills mInfos and is rendered through fightFormat from name, pos
     * and value, with a contact line added only when "qq" is non-empty. Other JSON is shown as its
     * raw text. Plain text, or a failure, falls back to mDes, with the hidden content appended in
     * debug builds.
     */
    public String getOriginContent() {
        if (isJson() && getJObj() != null) {
            try {
                JSONArray jarray = getJObj().optJSONArray("infoes");
                if (jarray != null) {
                    mInfos = JsonUtils.JsonArrayToVectorInString(jarray);
                    String value = getJObj().optString("value");
                    String pos = getJObj().optString("pos");
                    String contact = getJObj().optString("qq");
                    if (contact != null && contact.length() > 0) {
                        contact = StyleUtil.getColorChengFont("<br>联系方式:" + contact, false);
                    } else {
                        contact = "";
                    }
                    String content = String.format(fightFormat, getName(), pos, value);
                    content = content + contact;
                    return content;
                }
                return getJObj().toString();
            } catch (Exception e) {
            }
        }
        String content = mDes;
        if (ConfigHelper.isDebug()) {
            content = content + getHideContent(mDes);
        }
        return content;
    }


    /**
     * Replies (text with both [@ and @] markers) and calls without both lists are never checked.
     */
    public void banUser(final Handler handler, final Context ctx, String[] mForbidKeys,
            String[] mUserNames) {
        if (mDes.contains("[@") && mDes.contains("@]")) {
            return;
        }
        if (mForbidKeys == null || mUserNames == null) {
            return;
        }
        // The match text is the raw text, followed by a copy without marks and one without
        // non-Chinese characters. All blanks are then removed and the configured regex stripped,
        // so a key split by spacing or punctuation still matches.
        String formatedText = mDes;
        formatedText += RegexParser.removeAllMark(mDes);
        formatedText += RegexParser.removeUNChina(mDes);
        formatedText = RegexParser.removeAllBlank(formatedText);
        final String regex = UMengUtil.loadUmConfigure(ctx, "foramt_regex", "");
        formatedText = formatedText.replaceAll(regex, "");
        MLOG.i(TAG, "formatedText" + formatedText);

        if (isDeleted) {
            return;
        }
        String fktoIndex = null;
        // A name of at least two characters found inside the user name takes priority, and the
        // last such match is kept. Only when no name matches are the keys checked, and there the
        // first key found wins.
        for (String fkname : mUserNames) {
            if (fkname.length() >= 2 && mUMComment.mUname.contains(fkname)) {
                fktoIndex = fkname;
            }
        }
        if (fktoIndex == null) {
            for (String fk : mForbidKeys) {
                if (fk.length() >= 1 && formatedText.contains(fk)) {
                    fktoIndex = fk;
                    break;
                }
            }
        }
        if (fktoIndex == null) {
            return;
        }
        final String fkToTast = fktoIndex + " " + formatedText;
        // Marked deleted before the task runs, so further calls on this instance return early and
        // this instance sends the ban request once.
        isDeleted = true;
        MultiTaskMng.execute(new MultiTaskMng.IdentityTask(mUMComment.mUid) {

            @Override
            public void run() {
                // The debug toast goes through handler so it shows on that handler's thread. The
                // GET to the ban URL follows.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ConfigHelper.isDebug()) {
                            Utils.ToastShow(ctx, fkToTast);
                        }
                    }
                });
                HttpToolkit http = new HttpToolkit(deleteUrl(ctx));
                http.DoGet();
            }
        });

    }

    /**
     * Reads replies from the service keyed by this comment's uid. mEntigy is stored on every
     * completion, while the count and the first reply's display text change only on status 200
     * with at least one reply.
     */
    public void getCommentCount(Activity sharedMainActivity) {
        String mUID = mUMComment.mUid;
        UMSocialService controller = UMengSnsUtil.instance().getSever(mUID);
        MLOG.d(TAG, "getComment" + mUID);
        controller.getComments(sharedMainActivity, new SocializeListeners.FetchCommetsListener() {

            public void onComplete(int status, List<UMComment> comments, SocializeEntity entigy) {
                mEntigy = entigy;
                if (status == 200 && comments != null && comments.size() > 0) {
                    MyUMComment muc = new MyUMComment(comments.get(0));
                    mCommentFirst = muc.getDisplayContent();
                    mCommentCount = comments.size();

                }
            }

            @Override
            public void onStart() {

            }
        }, -1);

    }

}
