/*
 * A full-screen form for publishing an item as a social comment. The static view methods store the
 * group counts, titles, item manager and a result handler in static fields, then start this
 * activity for a result with the key and optional global info in the intent. onCreate builds an
 * ItemPublishFragment from those fields. The publish button validates the form, may first post the
 * merged JSON to a topic, then posts it as a "json:"-prefixed comment. A 200 response sends
 * message 0 to the handler and finishes with RESULT_OK. Cancel finishes with RESULT_CANCELED, and
 * back is ignored.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.base.fragment.ItemPublishFragment;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.Utils;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemPublishActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Shared by every instance and set by view before the activity starts. A later view call
     * overwrites them, and they are null after a process restart.
     */
    private static Handler mHandler;
    private static String[] mGroupTitles;
    private static int[] mGroupCount;
    private TextView btnPublish;
    private static AbsPersonMgr mItemsToSelect;
    private GlobeUMInfo mGlobeUMInfo;
    private ItemPublishFragment mItemPublishFragment;
    private String mUmKey;
    /**
     * Carries the global key and title prefix through the intent as JSON with the keys "key" and
     * "title_pre".
     */
    public static class GlobeUMInfo {
        public String mTitlePre;
        public String mUMkey;
        /**
         * Returns an empty string if building the JSON throws.
         */
        public String toJson() {
            String result = "";
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("key", mUMkey);
                jobj.put("title_pre", mTitlePre);
                result = jobj.toString();
            } catch (Exception e) {

            }
            return result;
        }
        /**
         * Both fields stay null when json does not exist or fails to parse. Missing keys give
         * empty strings through optString.
         */
        public GlobeUMInfo(String json) {
            if (Utils.exist(json)) {
                try {
                    JSONObject jobj = new JSONObject(json);
                    mUMkey = jobj.optString("key");
                    mTitlePre = jobj.optString("title_pre");
                } catch (Exception e) {
                }
            }
        }

        public GlobeUMInfo(String key, String titlePre) {
            mUMkey = key;
            mTitlePre = titlePre;
        }
    }
    public static void view(Activity act, String umkey, int[] groupCount, String[] groupTitles,
            AbsPersonMgr items, Handler handler) {
        view(act, umkey, null, groupCount, groupTitles, items, handler);
    }

    /**
     * globeUMInfo is optional. Without it no global info extra is added, and publishing skips the
     * topic post.
     */
    public static void view(Activity act, String umkey, GlobeUMInfo globeUMInfo, int[] groupCount,
            String[] groupTitles, AbsPersonMgr items, Handler handler) {
        mGroupCount = groupCount;
        mGroupTitles = groupTitles;
        mItemsToSelect = items;
        mHandler = handler;
        Intent intent = new Intent(act, ItemPublishActivity.class);
        intent.putExtra("umkey", umkey);
        if (null != globeUMInfo) {
            intent.putExtra("globe_um_info", globeUMInfo.toJson());
        }
        act.startActivityForResult(intent, 0);
    }

    /**
     * The key and global info come from the manager for person p, so the global info extra is
     * always set on this route and the topic step runs. json, when present, prefills the form.
     */
    public static void view(Activity act, AbsPersonMgr mgr, AbsPerson p, int[] groupCount,
            String[] groupTitles, Handler handler, String json) {
        mGroupCount = groupCount;
        mGroupTitles = groupTitles;
        mItemsToSelect = mgr;
        mHandler = handler;
        Intent intent = new Intent(act, ItemPublishActivity.class);
        String umkey = mgr.getUMKey(p);
        intent.putExtra("umkey", umkey);
        intent.putExtra("globe_um_info", mgr.getGlobeInfo(p).toJson());
        if (Utils.exist(json)) {
            intent.putExtra("json", json);
        }
        act.startActivityForResult(intent, 0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The form's fragment is made anew below, never restored from the saved state; its inputs
        // come from the static fields, which are gone when the process was.
        super.onCreate(null);

        // Finishing here without setResult returns the default RESULT_CANCELED to the caller.
        if (UMengSnsUtil.instance().needLogin() || mItemsToSelect == null) {
            this.finish();
        } else {
            needAd = false;
            // Android requires the window feature to be requested before setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.item_publish_activity);
            mUmKey = getIntent().getStringExtra("umkey");
            if (getIntent().hasExtra("globe_um_info")) {
                mGlobeUMInfo = new GlobeUMInfo(getIntent().getStringExtra("globe_um_info"));
            }
            btnPublish = (TextView) findViewById(R.id.btn_publish);
            btnPublish.setOnClickListener(this);
            findViewById(R.id.btn_cancer).setOnClickListener(this);
            // The fragment takes the static fields now. Once attached, it reloads the form from
            // the intent's json extra, which may be absent.
            mItemPublishFragment = new ItemPublishFragment(mItemsToSelect, mGroupTitles, mGroupCount) {

                @Override
                public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                    super.onActivityCreated(savedInstanceState);
                    String json = getInitJson();
                    this.reload(json);
                }};
            this.addFragment(R.id.contain_fragment, mItemPublishFragment);
        }
    }

    private String getInitJson() {
        return getIntent().getStringExtra("json");
    }

    /**
     * With global info, the merged text is posted to the topic first, and the topic reply's id is
     * attached as feed_id before the comment is posted. Without global info, the form JSON is
     * posted as the comment directly.
     */
    private void publishToSocial(JSONObject originJson) {
        if (mGlobeUMInfo != null) {
            try {
                String jsonPublish = mergeGlobe(originJson);
                UMengSnsUtil.instance().postToTopic(
                        decodeKey("json:" + jsonPublish),
                        mItemsToSelect.getTopicKey(), new RunnableBundle() {

                            public void run(Bundle data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonPublish);
                                    if (data != null) {
                                        // The topic reply carries JSON in its data string. A null
                                        // bundle or a missing id leaves feed_id out.
                                        JSONObject retData = JsonUtils.obj(data.getString("data"));
                                        String id = retData == null ? "" : retData.optString("id");
                                        id = encodeKey(id);
                                        if (Utils.exist(id)) {
                                            jsonObject.put("feed_id", id);
                                        }
                                    }
                                    publishToComment(mUmKey, jsonObject.toString(), true);
                                } catch (Exception e) {
                                }
                            }
                        });
            } catch (Exception e) {
            }
        } else {
            publishToComment(mUmKey, originJson.toString(), true);
        }
    }

    /**
     * RESULT_OK reads the form. It then either shows the form's error and re-enables the button
     * disabled in onClick, or starts publishing. Any other code cancels.
     */
    private void onFinish(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                JSONObject json = mItemPublishFragment.getJson();
                if (mItemPublishFragment.isError()) {
                    mItemPublishFragment.showError();
                    btnPublish.setEnabled(true);
                } else {
                    publishToSocial(json);
                }
            } catch (Exception e) {
            }
        } else {
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
        }
    }

    /**
     * Adds the prefix and key, then moves blocks to the end of the text. Both objects are
     * serialized and the seam "}@{" becomes a comma, so {"title_pre":"A"} and {"blocks":[1]} join
     * as {"title_pre":"A","blocks":[1]}.
     */
    private String mergeGlobe(JSONObject in) throws JSONException {
        in.put("title_pre", mGlobeUMInfo.mTitlePre);
        in.put("type_key", mGlobeUMInfo.mUMkey);

        JSONArray blocks = in.optJSONArray("blocks");
        in.remove("blocks");
        JSONObject jobjBlocks = new JSONObject();
        jobjBlocks.put("blocks", blocks);

        return (in.toString() + "@" + jobjBlocks.toString()).replace("}@{", ",");
    }

    /**
     * The "json:" prefix is what MyUMComment.isJson looks for when the comment is read back. The
     * button is re-enabled on every completion. The loading view, handler message and finish
     * follow only when needNotify is set.
     */
    private void publishToComment(String umkey, String content, final boolean needNotify) {
        content = "json:" + content;
        if (needNotify) {
            Utils.showLoading(mThis, R.id.view_loading, true);
        }
        UMComment comment = new UMComment();
        comment.mText = content;

        UMengSnsUtil.instance().getSever(umkey)
        .postComment(mThis, comment, new SocializeListeners.MulStatusListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(MultiStatus status, int responseCode, SocializeEntity entity) {
                btnPublish.setEnabled(true);
                if (needNotify) {
                    Utils.showLoading(mThis, R.id.view_loading, false);
                    if (responseCode == 200) {
                        mHandler.sendEmptyMessage(0);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Utils.ToastShow(mThis, "发布失败,请检查网络");
                    }
                }
            }
        });
    }

    /**
     * Back is swallowed, so the form closes only through the publish or cancel buttons.
     */
    public void onBackPressed() {
        return;
    }

    /**
     * Publish disables its button first, so a second tap cannot start another post while one is in
     * flight.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_publish) {
            btnPublish.setEnabled(false);
            onFinish(Activity.RESULT_OK);
        }
        if (v.getId() == R.id.btn_cancer) {
            onFinish(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Results are forwarded to the form fragment before the default handling.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mItemPublishFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * split("|") is a regular expression of two empty alternatives, so it splits between
     * characters and "&-" is appended to each piece. An empty or missing key gives an empty
     * string.
     */
    public static String encodeKey(String key) {
        String result = "";
        if (!Utils.exist(key)) {
            result = "";
        } else {
            String[] keys = key.split("|");
            for (String k : keys) {
                result += (k + "&-");
            }
        }
        return result;
    }
    

    /**
     * Matches the literal "title_pre":" text as JSONObject writes it, with no space after the
     * colon.
     */
    public static String getTitlePre(String json) {
        return Utils.getSubString(json, "\"title_pre\":\"", "\"", false);
    }

    /**
     * Removes every "&-" pair, then every remaining hyphen.
     */
    public static String decodeKey(String key) {
        return key.replace("&-", "").replace("-", "");
    }
}
