/*
 * A paged list of Umeng comments for one key, shown through NewsGridView. reload sets the key and
 * the person list and resets the paging cursor. loadMore fetches a page through UMSocialService
 * and stores the last comment's time as the cursor for the next page. Each comment becomes a
 * NewsInfo of type "type_umcomment" holding a MyUMComment. The adapter draws those with
 * UMItemGroupView and draws other types as plain text rows with a preview.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsAdapter;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.R;
import com.velvono.common.mmadview.CP_Banner_GDT;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.MyUMComment;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;
import java.util.Vector;

/**
 * 以物品组形式显示友盟评论的列表
 */
public class UMItemListView extends NewsGridView {

    private TextView mCreateBtn;
    private String mUMKey;
    /**
     * Person list whose getAll result is matched against the item keys in each comment.
     */
    private AbsPersonMgr mItems;
    /**
     * Fetched lazily in loadMore; reload clears it so the service matching the new key is looked
     * up.
     */
    private UMSocialService mUMSocialService;

    public UMItemListView(Context context) {
        super(context);
    }

    public UMItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reload(String umkey, AbsPersonMgr items) {
        mUMKey = umkey;
        NewsParser np = new NewsParser(mUMKey, null, null, null);
        mUMSocialService = null;// 需要重新设置
        // Resets the paging cursor so the first loadMore starts a fresh page sequence.
        np.mLoadDT = -1;
        mItems = items;
        reload(np);
    }

    @Override
    protected void loadMore() {

        onLoadBegin();

        if (mUMSocialService == null) {
            // Looked up by the current parser's name, which reload builds from the key.
            mUMSocialService = UMengSnsUtil.instance().getSever(getNewsParser().mName);
        }

        mUMSocialService.getComments(mActivity, new SocializeListeners.FetchCommetsListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, List<UMComment> results, SocializeEntity entity) {
                // A null or empty result still reaches onLoadDone with an empty vector, so the
                // load always finishes.
                Vector<NewsInfo> infos = new Vector<NewsInfo>();
                if (results != null) {
                    UMComment lastItem = null;
                    for (UMComment um : results) {
                        NewsInfo info = new NewsInfo();
                        MyUMComment umInfo = new MyUMComment(um);
                        umInfo.getCommentCount(mActivity);
                        info.setType("type_umcomment");
                        info.mObject = umInfo;
                        info.mName = um.mUname;
                        info.mIcon = um.mUserIcon;
                        infos.add(info);
                        lastItem = um;
                    }
                    // Advances the cursor to the last comment's time so the next call continues
                    // after it; an empty page leaves the cursor unchanged.
                    if (lastItem != null) {
                        getNewsParser().mLoadDT = lastItem.mDt;
                    }
                }
                onLoadDone(infos);
            }

        }, getNewsParser().mLoadDT);
    }

    @Override
    protected Vector<NewsInfo> load(int page) {
        return null;
    }

    @Override
    protected void loadNews() {
    }

    public void initView(Activity act, int loadingResID) {
        initList(loadingResID, act, null);
        initAdapter(new UMItemListAdapter(mActivity));
    }

    // 自己页面不处理
    @Override
    public void onClickItemSpeicial(NewsInfo info) {
    }

    public class UMItemListAdapter extends AbsAdapter {

        public UMItemListAdapter(Context context) {
            super(context);
        }

        @Override
        public synchronized View getView(final int position, View convertView, ViewGroup parent) {
            final UMCommentListActivity.Hold hold;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_strategy_list_item, parent, false);
                hold = new UMCommentListActivity.Hold(convertView);
                hold.contain_btns = convertView.findViewById(R.id.item_group);
                hold.nick = (TextView) convertView.findViewById(R.id.txt_name);
                hold.hint = (TextView) convertView.findViewById(R.id.txt_hint);
                hold.commentContent = (TextView) convertView.findViewById(R.id.txt_des);
                hold.img_preview = (ImageView) convertView.findViewById(R.id.img_preview);
                hold.containAd = convertView.findViewById(R.id.contain_ad);
                hold.containItemGroup = convertView.findViewById(R.id.contain_itemgroup);
                hold.time = (TextView) convertView.findViewById(R.id.txt_time);
                hold.warn = (TextView) convertView.findViewById(R.id.txt_title);
                convertView.setTag(hold);
            } else {
                hold = (UMCommentListActivity.Hold) convertView.getTag();
            }
            final NewsInfo info = (NewsInfo) getItem(position);
            if (!info.isType("type_umcomment")) {
                Utils.setText(hold.hint, info.getShowBtnDes());
                Utils.setText(hold.commentContent, info.getShowDes());
                Utils.setText(hold.warn, info.getShowName());
                Utils.setText(hold.time, info.getShowTime());
                if (info.isType("type_native")) {
                    CP_Banner_GDT.onExposured(info.mObject, convertView);
                }
                Utils.setGone(hold.containAd, hold.containItemGroup, false);
                loadPreview(hold.aquery, info.mIcon);
            } else {
                Utils.setGone(hold.containAd, hold.containItemGroup, true);
                MyUMComment mUMComment = (MyUMComment) info.mObject;

                //加载信息
                UMItemGroupView groupView = (UMItemGroupView) hold.contain_btns;
                // UMItemGroupView skips rebuilding rows when the blocks text matches its tag, so
                // rebinding a recycled view to the same comment stays cheap.
                groupView.initView(mActivity, mUMComment.getJObj(), UMItemListView.this.mItems.getAll());
                String des = StyleUtil.getColorFont(mUMComment.mName, false);
                des += " " + StyleUtil.getColorChengFont(mUMComment.mTime, true);
                hold.nick.setText(Html.fromHtml(des));
            }
            return convertView;
        }

    }

}
