/*
 * Renders a JSON payload of item blocks as a title over a stack of rows. Each row shows a name or
 * description and a fixed set of image slots filled with matching AbsPerson entries.
 * initView(Context, String) shows only a title and hides the rows. initView(Context, JSONObject,
 * Vector) fills the rows, reusing inflated row views and keeping the blocks text in the view tag
 * so identical data is not rebuilt. Each row's tag holds a UMCommentListActivity.Hold, and each
 * slot's tag holds the AbsPerson it shows; click handlers and getItemsInfoRow read those tags when
 * they run.
 */
package com.velvono.common.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.base.fragment.ItemPublishFragment;
import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class UMItemGroupView extends LinearLayout {

    /**
     * Set by both initView methods and read later by the slot click handlers and getImageWidth, so
     * an initView call must come before either.
     */
    private Context mActivity;
    private TextView mTxtTitle;
    private ViewGroup mContainGroup;
    private View mView;
    /**
     * Zero means not yet computed; showContianAdd resizes slots only once this is positive, which
     * needs a block with at least 8 items.
     */
    private int mWidth = 0;
    /**
     * Payload from the JSON initView, passed decoded to detail views by getJSONData.
     */
    private JSONObject mJsonData;

    public UMItemGroupView(Context context) {
        super(context);
    }

    public UMItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout only once, so repeated initView calls reuse one child instead of
     * stacking another layout each time.
     */
    private void inflateView() {
        if (mView == null) {
            mView = inflate(getContext(), R.layout.item_strategy, null);
            addView(mView);
            mView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);
            mContainGroup = (ViewGroup) mView.findViewById(R.id.contain_group);
        }
    }

    /**
     * Pulls title_pre and title out of the raw string by searching between quote markers instead
     * of parsing JSON. A title is shown only when title is non-empty, and title_pre is prefixed
     * only in that case.
     */
    public void initView(Context act, String json) {

        mActivity = act;

        inflateView();
        String displayTitle = "";
        if (Utils.exist(json)) {
            String title_pre = Utils.getSubString(json, "\"" + "title_pre" + "\":\"", "\"",
                    false);
            String title = Utils.getSubString(json, "\"" + "title" + "\":\"", "\"", false);
            if (Utils.exist(title)) {
                // With title "A" and title_pre "B", the result is colored "B", then ":", then "A",
                // a line break and the colored details hint.
                displayTitle = title + "<br>" + StyleUtil.getColorChengFont("内容较多,请点击查看详情", true);
                if (Utils.exist(title_pre)) {
                    displayTitle = StyleUtil.getColorFont(title_pre, false) + ":" + displayTitle;
                }
            }
        }

        // Hides the rows, so this variant shows the title alone.
        Utils.setGone(mContainGroup, true);
        mTxtTitle.setText(Html.fromHtml(displayTitle));
    }

    private String getJSONData() {
        return mJsonData != null ? ItemPublishActivity.decodeKey(mJsonData.toString()) : "";
    }

    /**
     * Returns early without touching any view when the payload, its blocks or the items are
     * missing or empty, so whatever was shown before stays on screen.
     */
    public void initView(Context act, JSONObject jobj, Vector<AbsPerson> items) {
        mJsonData = jobj;
        Log.i("tag", String.valueOf(jobj));
        JSONArray jarray = jobj != null ? jobj.optJSONArray("blocks") : null;

        mActivity = act;

        if (jobj == null || jarray == null || jarray.length() == 0 || items == null
                || items.size() == 0) { return; }

        inflateView();

        Utils.setGone(mContainGroup, false);
        int len = jarray.length();
        // Hides existing rows past the block count; with 3 inflated rows and 2 blocks, the row at
        // index 2 is hidden.
        for (int index = 0; index < mContainGroup.getChildCount(); index++) {
            View child = mContainGroup.getChildAt(index);
            Utils.setGone(child, index >= len);
        }

        // The decoded feed id goes into the title's tag, and the click listener on the whole group
        // reads that tag. Clearing the tag in the else branch therefore disables a listener that
        // is left installed.
        String feedID = jobj.optString("feed_id");
        if (Utils.exist(feedID)) {
            feedID = ItemPublishActivity.decodeKey(feedID);
            mTxtTitle.setTag(feedID);
            mTxtTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.umeng_comm_comment_pressed,
                    0);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTxtTitle.getTag() != null) {
                        String feedid = mTxtTitle.getTag().toString();
                        UMengSnsUtil.instance().viewFeedDetail(feedid);
                    }
                }
            });
        } else {
            mTxtTitle.setTag(null);
            mTxtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String title = jobj.optString("title");
        // Uses has() rather than a non-empty check, so an empty title_pre still prefixes ":".
        if (jobj.has("title_pre")) {
            title = StyleUtil.getColorFont(jobj.optString("title_pre") + ":", false) + title;
        }
        mTxtTitle.setText(Html.fromHtml(title));

        // When the tag already equals the blocks' text, the rows show this group and are not
        // rebuilt; the title and feed link above are still refreshed every time.
        if (getTag() != null && getTag().toString().equals(jarray.toString())) return;

        setTag(jarray.toString());

        // Reuses row i when it exists and otherwise inflates and appends one; rows are never
        // removed, only hidden.
        for (int index = 0, n = jarray.length(); index < n; index++) {
            JSONObject jObjItem = jarray.optJSONObject(index);

            if (mContainGroup.getChildCount() > index) {
                View childGroup = mContainGroup.getChildAt(index);
                Utils.setGone(childGroup, false);
                initGroupItemView(childGroup, jObjItem, items);
            } else {
                mContainGroup.addView(initGroupItemView(null, jObjItem, items));
            }
        }
    }

    /**
     * Collects the AbsPerson tags of a row's slots in slot order, skipping empty slots, as the
     * list passed to viewDetail.
     */
    private Vector getItemsInfoRow(ViewGroup vg) {
        Vector result = new Vector();
        for (int i = 0; i < vg.getChildCount(); i++) {
            Object info = vg.getChildAt(i).getTag();
            if (info != null) result.add(info);
        }
        return result;
    }

    /**
     * With a null groupView, inflates a row and attaches click and long-click listeners to every
     * slot the layout provides. The listeners read the slot's tag when clicked, so retagging a
     * reused row keeps them correct. Returns the row, new or reused.
     */
    public View initGroupItemView(View groupView, JSONObject jobj, Vector<AbsPerson> initems) {
        final UMCommentListActivity.Hold hold;

        if (groupView == null) {
            groupView = inflate(getContext(), R.layout.item_strategy_group, null);
            hold = new UMCommentListActivity.Hold(groupView);
            hold.nick = (TextView) groupView.findViewById(R.id.txt_title);
            hold.commentContent = (TextView) groupView.findViewById(R.id.txt_des);
            hold.containInfos = (ViewGroup) groupView.findViewById(R.id.contain_add);
            for (int i = 0; i < hold.containInfos.getChildCount(); i++) {
                View child = hold.containInfos.getChildAt(i);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbsPerson item = (AbsPerson) v.getTag();
                        // A short click passes the row's items and the decoded payload; a long
                        // click passes only the context.
                        item.viewDetail(mActivity,
                                getItemsInfoRow(hold.containInfos),
                                getJSONData());
                    }
                });
                child.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        AbsPerson item = (AbsPerson) v.getTag();
                        item.viewDetail(mActivity);
                        return true;
                    }
                });
            }
            groupView.setTag(hold);
        } else {
            hold = (UMCommentListActivity.Hold) groupView.getTag();
        }

        // clear 之前的item状态
        for (int i = 0; i < hold.containInfos.getChildCount(); i++) {
            View child = hold.containInfos.getChildAt(i);
            Utils.setGone(child, true);
            child.setTag(null);
        }

        // Returns with slots cleared but the name and description texts left unchanged.
        if (jobj == null || initems == null || initems.size() == 0) return groupView;

        String name = jobj.optString("name");
        String des = jobj.optString("des");

        JSONArray items = jobj.optJSONArray("items");
        // Computes the slot width once. On a 1080-pixel display it is 1080 / 10 - 5 = 103, and it
        // then applies to every later row as well.
        if (items != null && items.length() >= 8) getImageWidth();

        if (Utils.exist(des)) {
            Utils.setGone(hold.commentContent, false);
            hold.commentContent.setText(des);
        } else {
            Utils.setGone(hold.commentContent, true);
        }
        hold.nick.setText(Html.fromHtml(name));
        hold.nick.setTag(null);
        // Slot i is tagged with the person whose key matches the decoded key i; keys with no match
        // leave slot i empty. The matched values are summed into price.
        if (items != null && items.length() != 0) {
            int price = 0;
            for (int i = 0; i < items.length(); i++) {
                String itemKey = ItemPublishActivity.decodeKey(items.optString(i));
                View child = hold.containInfos.getChildAt(i);
                AbsPerson item = AbsPerson.getByKey(initems, itemKey);
                if (item != null) {
                    item.getAvatar(this.getContext());
                    child.setTag(item);
                    price += item.mValueToSum;// 计算总价
                }
            }
            // When items worth 30 and 20 match, the title becomes the bold name plus a total price
            // of 50; a zero total keeps the plain name.
            if (price != 0) {
                hold.nick.setText(Html.fromHtml(StyleUtil.bold(name
                        + StyleUtil.getColoredPriceSmall("总价", "" + price))));
            }
            showContianAdd(hold.containInfos);
        } else {
            // Without items, the description is merged into the title line. Only player names get
            // the copy hint and a tag, because the tag was cleared above; clicks on other rows
            // therefore copy nothing.
            Utils.setGone(hold.commentContent, true);
            if (Utils.exist(des)) {
                String content = name + " " + StyleUtil.chengNormal(des);
                if (ItemPublishFragment.isPlayerName(name)) {
                    content = content.replace(name,
                            name + StyleUtil.hint(" [点击复制] ", 0));
                    hold.nick.setTag(des);
                }
                hold.nick.setText(Html.fromHtml(content));
                hold.nick.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            String des = v.getTag().toString();
                            Utils.copyToClipboard(getContext(), des, des + " 已复制到剪贴板");
                        }
                    }
                });
            } else {
                hold.nick.setText("");
            }
        }

        return groupView;
    }

    private int getImageWidth() {
        if (mWidth == 0) {
            // A tenth of the display width minus 5 pixels, computed once and cached.
            mWidth = Utils.getDisplayRect(mActivity).right / 10 - 5;
        }
        return mWidth;
    }

    /**
     * Casts every slot to ImageView. Tagged slots get the avatar and, once a width is known, a
     * square size; untagged slots are hidden.
     */
    public void showContianAdd(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            ImageView view = (ImageView) vg.getChildAt(i);
            if (view.getTag() != null) {
                AbsPerson item = (AbsPerson) view.getTag();
                view.setImageBitmap(item.getAvatar(this.getContext()));

                if (mWidth > 0) Utils.setLinearLayoutParam(view, mWidth, mWidth);
                Utils.setGone(view, false);
            } else {
                Utils.setGone(view, true);
            }
        }
    }

}
