/*
 * Shows one entry in tabs: profile, creative, strategy, video, plus an HTML page. onCreate reads
 * the "index" and "key" extras to build the entry list for the base class. initDetial then loads
 * the current entry as AbsPersonInfo and opens the profile tab. onClickKey fills whichever tab
 * isMain reports, creating the video, strategy and web views on first use and reusing them
 * afterwards. Back returns to the profile before leaving the screen, and subclasses supply the
 * data through getParse.
 */
package com.velvono.abs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.data.AbsDataParse;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.abs.data.SkinInfo;
import com.velvono.common.R;
import com.velvono.common.ui.AbilityView;
import com.velvono.common.ui.AttributeView;
import com.velvono.common.ui.CommentPreView;
import com.velvono.common.ui.GroupTextView;
import com.velvono.common.ui.GrowView;
import com.velvono.common.ui.ItemOrderView;
import com.velvono.common.ui.NewsGridView;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.Utils;
import com.velvono.video.ui.VideoGridView;

import java.util.Vector;

public abstract class AbsPersonDetailActivity extends AbsDetailActivity {

    public static final String TAG = "PersonDetailActivity";
    /**
     * Tab labels. initMainMap uses them as keys to view ids, and isMain/showMains take them as tab
     * names.
     */
    protected String MAIN_PROFILE = "简介";
    protected String MAIN_SKILL = "技能";
    protected String MAIN_CREATE = "原创";
    protected String MAIN_ITEM = "装备";
    protected String MAIN_STRATEGY = "攻略";
    protected String MAIN_VIDEO = "视频";
    protected String MAIN_WEBVIEW = "详情";
    /**
     * Labels passed to initRightBtn, in this order. MAIN_WEBVIEW has a view mapping but is not
     * listed here.
     */
    protected String[] mMainKeys = {MAIN_PROFILE, MAIN_CREATE, MAIN_STRATEGY, MAIN_VIDEO};
    /**
     * Found on the first visit to their tab and reused on later visits.
     */
    private VideoGridView mHeroVideoes;
    private NewsGridView mStrategies;
    private WebView mWebView;
    /**
     * Set in initDetial, and read by every tab handler.
     */
    protected AbsPersonInfo mPerson;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are made anew on each tab's first visit, never restored.
        super.onCreate(null);
        setContentView(R.layout.person_detail_activity);
        Intent i = getIntent();
        // finish() only schedules closing, so the calls after this if/else still run.
        if (i == null || i.getExtras() == null) {
            finish();
        } else {
            int index = getIntent().getExtras().getInt("index", -1);
            Vector<AbsPerson> persons;
            String key = getIntent().getExtras().getString("key");
            // A negative or missing index opens a single entry looked up by key, as a list of one
            // at index 0. Otherwise index points into the parse's filtered list.
            if (index < 0) {
                persons = new Vector<AbsPerson>();
                persons.add(getParse().getPerson(key));
                index = 0;
            } else {
                persons = getParse().getPersonsFiltered();
            }
            initView(persons, index);
        }
        super.initView();
        initRightBtn(mMainKeys);

        showDetail();
        needAd = false;
        mWapsMgr.inflateWhenLow(mThis, (ViewGroup) findViewById(R.id.contain_ad_middle));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initMainMap() {
        // A static field, so every AbilityView in the process draws circular from now on.
        AbilityView.isCircle = true;

        // Maps each tab label to the container that showMains makes visible.
        mMainKeyToMainID.put(MAIN_PROFILE, R.id.m_profile);
        mMainKeyToMainID.put(MAIN_CREATE, R.id.m_creative);
        mMainKeyToMainID.put(MAIN_STRATEGY, R.id.m_strategy);
        mMainKeyToMainID.put(MAIN_VIDEO, R.id.m_video);
        mMainKeyToMainID.put(MAIN_WEBVIEW, R.id.m_webview);

    }

    @Override
    protected void onClickKey(int bottomIndex, String bottomKey) {
        // 简介
        if (isMain(MAIN_PROFILE)) {
            initProfile();
        }
        //原创
        if (isMain(MAIN_CREATE)) {
            initUMStrategyFragment(R.id.m_creative, getParse().mItemMgr, getParse().mAbilityMgr, getParse().mRuneMgr, mPerson);
        }
        // 攻略
        if (isMain(MAIN_STRATEGY)) {
            initStrategy(mPerson.mName);
        }
        // 视频
        if (isMain(MAIN_VIDEO)) {
            // The search query is the game name, a space, and the entry name. It is set again on
            // every visit before reload.
            if (mHeroVideoes == null) {
                mHeroVideoes = (VideoGridView) findViewById(R.id.list_select_video);
                mHeroVideoes.initView(R.id.view_loading, mThis, "get_search_video", Configure.getGameName(mThis) + " " + mPerson.mName, null, "");
                mHeroVideoes.showSearch(R.id.contain_video, false);
                mHeroVideoes.setNOAD();
            } else {
                mHeroVideoes.initView(R.id.view_loading, mThis, "get_search_video", Configure.getGameName(mThis) + " " + mPerson.mName, null, "");
            }
            mHeroVideoes.reload();
        }
        if (isMain(MAIN_WEBVIEW)) {
            if (mWebView == null) {
                mWebView = (WebView) findViewById(R.id.m_webview);
            }
            // A new client is installed on each visit. With a WebViewClient set, links open inside
            // this WebView.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            // The null base URL means relative links in mHtmlContent have no base to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, mPerson.mHtmlContent, "text/html", "UTF-8", null);
        }
        scrollToTop();
    }

    protected void initStrategy(String key) {
        if (mStrategies == null) {
            mStrategies = (NewsGridView) findViewById(R.id.list_strategy);
            mStrategies.initNewsView(R.id.view_loading, mThis, null);
        }
        mStrategies.reload(key);
    }

    /**
     * Rebuilds every profile section from mPerson, with a new adapter and new listeners each time.
     * It is called from initDetial and on each profile tab visit.
     */
    protected void initProfile() {
        mAQuery.id(R.id.text_header).text(mPerson.getShowDes());
        Spanned nameExif = mPerson.getNameExifs();
        if (nameExif != null) {
            mAQuery.id(R.id.text_header_tags).text(nameExif);
        }
        mAQuery.id(R.id.img_avatar).image(mPerson.getAvatar(mThis));
        CommentPreView.find(mThis).init(mPerson.mKey, mPerson.getFullName(" ")).show();
        // 英雄成长
        GrowView mGrowView = (GrowView) this.findViewById(R.id.grow_view);
        mGrowView.setTitle("能力");
        mGrowView.initView(mPerson.getGrowJson(), R.layout.grow_item);

        // 英雄属性
        AttributeView mAttributeView = (AttributeView) this.findViewById(R.id.attribute_view);
        mAttributeView.setTitle("属性");
        mAttributeView.initView(mPerson.jsonAttribute, R.layout.attribute_item);
        // 皮肤
        GridView grid = (GridView) findViewById(R.id.grid_skins);
        AbsPersonAdapter adapter = new AbsPersonAdapter(mThis);
        adapter.setLayoutID(R.layout.person_item_small);
        grid.setAdapter(adapter);
        adapter.addItems(mPerson.getSkins());
        // The skins grid is hidden when the list is empty.
        Utils.setGone(grid, mPerson.getSkins().size() == 0);
        adapter.notifyDataSetChanged();
        // 查看皮肤详情
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes every grid item is a SkinInfo. Any other type throws ClassCastException
                // here.
                SkinInfo info = (SkinInfo) parent.getItemAtPosition(position);
                info.viewDetail(mThis);
            }
        });
        // 收藏
        final TextView txtFav = (TextView) findViewById(R.id.btn_fav);
        mPerson.initFav(txtFav);

        txtFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label refreshes inside swtichFav. cleanAll then runs on the parse's person
                // manager.
                mPerson.swtichFav(txtFav);
                getParse().mPersonMgr.cleanAll();
            }
        });
        // 推荐出装
        ItemOrderView mItemOrderView = (ItemOrderView) this.findViewById(R.id.item_order_view);
        mItemOrderView.setTitle("推荐出装");
        mItemOrderView.setItemMgr(getParse().mItemMgr);
        mItemOrderView.initView(mPerson.jsonRecommendItems, R.layout.item_strategy_group);

        // 英雄Relation
        ItemOrderView mRelationOrderView = (ItemOrderView) this.findViewById(R.id.relation_order_view);
        mRelationOrderView.setTitle("英雄关系");
        mRelationOrderView.setItemMgr(getParse().mPersonMgr);
        mRelationOrderView.initView(mPerson.jsonRelation, R.layout.item_strategy_group);

        // 英雄技能
        AbilityView mAbilityView = (AbilityView) this.findViewById(R.id.ability_view);
        mAbilityView.setTitle("英雄技能");
        mAbilityView.initView(mPerson.getAbilityJson(), R.layout.ability_item);
        // 加点
        ItemOrderView mAddAbilityView = (ItemOrderView) this.findViewById(R.id.add_ability_view);
        mAddAbilityView.setTitle("技能加点");
        mAddAbilityView.setItemMgr(getParse().mAbilityMgr);
        mAddAbilityView.initView(mPerson.jsonAddAbility, R.layout.item_strategy_group);
        // 点评
        GroupTextView mComtentExifs = (GroupTextView) findViewById(R.id.group_comment_view);
        mComtentExifs.setTitle("英雄点评");
        mComtentExifs.initView(mPerson.jsonExifs, R.layout.group_text_item);

        // 使用心得
        GroupTextView mTips = (GroupTextView) findViewById(R.id.group_tip_view);
        mTips.setTitle("使用心得");
        mTips.initView(mPerson.jsonTips, R.layout.group_text_item);

        // 背景故事
        GroupTextView mBackground = (GroupTextView) findViewById(R.id.group_backgroud_view);
        mBackground.setTitle("背景故事");
        mBackground.initView(mPerson.getBackground(), R.layout.group_text_item);


        // 版本调整
        GroupTextView mLogChange = (GroupTextView) findViewById(R.id.group_log_change);
        mLogChange.setTitle("版本调整");
        mLogChange.initView(mPerson.logChange, R.layout.group_text_item);

        // The portrait view is shown only when a portrait URL exists, even though getPortrait
        // tries the asset first.
        if (Utils.exist(mPerson.mPortraitURL)) {
            mAQuery.id(R.id.img_portrait).visible().image(mPerson.getPortrait(mThis));
        } else {
            mAQuery.id(R.id.img_portrait).gone();
        }
    }

    @Override
    protected void initDetial() {
        // A null entry closes the screen. Otherwise the cast requires an AbsPersonInfo, and
        // loadDetail runs before initProfile, which reads its fields.
        AbsPerson person = getInfo();
        if (person == null) {
            finish();
        } else {
            mPerson = (AbsPersonInfo) person;
            mPerson.loadDetail(mThis);
            showMains(MAIN_PROFILE);
            initProfile();
        }

    }

    protected abstract AbsDataParse getParse();

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handle = false;
        // 详情页面按退回展示回详情
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on any other tab switches to the profile and consumes the key. Back on the
            // profile, and every other key, goes to the base class.
            if (!isMain(MAIN_PROFILE)) {
                showMains(MAIN_PROFILE);
                handle = true;
            }
        }
        if (!handle) {
            handle = super.onKeyUp(keyCode, event);
        }

        return handle;
    }


}
