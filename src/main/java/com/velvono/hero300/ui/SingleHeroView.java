/*
 * Shows one hero's detail page inside a LinearLayout, split into parts that a row of buttons
 * switches between. The constructors store the activity and the Person, then initView loads the
 * person list, sizes the detail area and wires the prev and next buttons. It then calls
 * showDetail, which releases old bitmaps and opens part 0. showPart saves the chosen part in
 * ConfigHelper and shows only the matching child of the part container. Part 0 gets the header,
 * stats, comments, background and skills; part 3 gets a video grid created on first use.
 */
package com.velvono.hero300.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvono.common.ui.CommentPreView;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.hero300.R;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.Person;
import com.velvono.video.ui.VideoGridView;

import java.util.Vector;

public class SingleHeroView extends LinearLayout implements View.OnClickListener {
    public final static String TAG = "SingleHeroView";
    public static boolean isViewSinglePerson;
    private Activity mActivity;
    private Vector<View> viewSkills;
    private TextView btnReduce;
    private TextView btnPlus;
    private ViewGroup containXS;
    private ViewGroup containRelation;
    private View btnNext;
    private View btnPrev;
    private ViewGroup containXK;
    private TextView btnComeFrom;
    private VideoGridView mHeroVideoes;
    Person mPerson;
    Vector<Person> mPersons;
    ListView mList;
    int mDetailWidth;
    int mAvatarRect;
    ImageView mImage;
    View btnBack;
    View btnPlayWord;
    /**
     * Static, so the chosen level carries over between hero pages and every instance reads the
     * same value.
     */
    public static int mLevel = 1;
    private TextView mTextLog;
    TextView txtName;
    TextView txtStats;
    TextView txtTips;
    TextView txtAttack;
    TextView txtDefence;
    TextView txtTeam;
    TextView txtDifficult;
    TextView txtMagic;
    private Vector<Bitmap> mBitmaps;
    private ImageView btnFav;
    private TextView mTextDes;
    private LayoutInflater mInflater;
    private ImageView mImageHeader;
    private TextView mTextHeader;
    private TextView mTextHeaderTags;
    ViewGroup vgStratygy, vgAbilityDes, vgContianPartBtns, vgContianPart;
    ViewGroup containItemsShen;
    TextView txtViewSkinHint;

    public SingleHeroView(Activity activity, AttributeSet attrs, Person p) {
        super(activity, attrs);
        mActivity = activity;
        mPerson = p;
        initView();
    }

    public SingleHeroView(Activity activity, Person p) {
        super(activity);
        mActivity = activity;
        mPerson = p;
        initView();
    }

    /**
     * Clears the image view before recycling the portrait so the view no longer references that
     * bitmap, then frees the extra bitmaps in mBitmaps.
     */
    public void releaseBitmap() {
        if (mImage != null) {
            mImage.setImageBitmap(null);
        }
        if (mPerson != null) {
            mPerson.recyclePortrait();
            MLOG.d("SingleHeroView", "releaseBitmap" + mPerson.mKey);
        }
        Utils.recycleADBmps(mBitmaps);
    }

    public void initView() {
        MLOG.i(TAG, "single start");
        // The double cast turns the raw collection from DataParse into a Vector of Person without
        // a compile-time check of its elements.
        mPersons = (Vector<Person>) (Vector) DataParse.instance(mActivity).getPersons();
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The detail width is 55% of the display's right edge; a screen 1080 pixels wide gives
        // 594.
        mDetailWidth = (int) (Utils.getDisplayRect(mActivity).right * 0.55);
        mAvatarRect = (int) getResources().getDimension(R.dimen.avatar_rect);
        btnPrev = findViewById(R.id.btn_prev);
        btnPrev.setOnClickListener(this);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        btnPrev.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        showDetail();
    }

    // header, portrait, stats and comments of the hero
    private void showHeader() {
        btnFav = (ImageView) findViewById(R.id.btn_fav);
        mTextHeader = (TextView) findViewById(R.id.text_header);
        mTextHeaderTags = (TextView) findViewById(R.id.text_header_tags);
        mImageHeader = (ImageView) findViewById(R.id.img_avatar);
        Drawable currenPort = mPerson.getPortrait(mActivity);
        mImage.setImageDrawable(currenPort);
        txtViewSkinHint.setOnClickListener(this);
        btnFav.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnReduce.setOnClickListener(this);
        mImageHeader.setImageBitmap(mPerson.getAvatar(mActivity));
        // Passing 0 leaves the level unchanged and just redraws the stats text.
        showStats(0);
        // The comment preview is keyed by the hero's key, so each hero has its own comment thread.
        CommentPreView.find(this).init(mPerson.mKey, mPerson.getShowName() + " 经验交流").show();
    }

    // background text, skills and strategy
    private void showDescription() {
        mTextDes = (TextView) findViewById(R.id.text_des);
        // A coloured heading, a line break and the background text are joined as HTML and rendered
        // by Html.fromHtml.
        mTextDes.setText(Html.fromHtml(StyleUtil.getColorFont("背景介绍", false) + "<br>" + mPerson.getBackground()));
        showSkill();
        showStrategy();
    }

    /**
     * Scales the bar to value tenths of the detail width: with a width of 594 and value 5 the bar
     * is 297 pixels wide, and any result of 0 or less is raised to 2 so the bar stays visible.
     */
    public void setPropeStyle(TextView tv, int value) {
        int w = (mDetailWidth * value) / 10;
        if (w <= 0) {
            w = 2;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
    }

    /**
     * Logs after super.finalize when the garbage collector finalizes this view.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        MLOG.d("SingleHeroView", "finalize called");
    }

    /**
     * Builds "name : value" with the value wrapped in a blue font tag; name "HP" and value "500"
     * give HP : <font color="#1f688a">500</font>.
     */
    public static String getStatsTxt(String name, String value) {
        String pre = "<font color=\"#1f688a\">";
        String end = "</font>";
        StringBuffer resultBuff = new StringBuffer();
        return resultBuff.append(name).append(" : ").append(pre).append(value).append(end).toString();
    }

    /**
     * Makes the view with the given id visible; an idscroll of 0 skips the scroll step, otherwise
     * that view must be a ScrollView, which is reset to the top.
     */
    protected void setViewStupVisible(int id, int idscroll) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (idscroll == 0) {
            return;
        }
        view = findViewById(idscroll);
        if (view != null) {
            ((ScrollView) view).scrollTo(0, 0);
        }
    }

    private void showDetail() {
        {
            // Both navigation buttons are re-enabled and the bitmaps of the previous display
            // released before the new content is shown.
            btnPrev.setEnabled(true);
            btnNext.setEnabled(true);
            releaseBitmap();
            btnBack.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
            // Each part button carries its own index as a tag, so one shared listener knows which
            // part to open.
            OnClickListener onClickPersonPart = new OnClickListener() {
                public void onClick(View v) {
                    int value = (Integer) v.getTag();
                    showPart(value);
                }
            };
            for (int i = 0; i < vgContianPartBtns.getChildCount(); i++) {
                TextView tv = (TextView) vgContianPartBtns.getChildAt(i);
                tv.setTag(i);
                tv.setOnClickListener(onClickPersonPart);
            }
            showPart(0);
        }
    }

    private void showPart(int value) {
        // The chosen part index is stored as a string and committed at once.
        ConfigHelper.GetInstance(mActivity).saveKey("person_part_index", "" + value);
        ConfigHelper.GetInstance(mActivity).commit();
        int i;
        // Every part is hidden and every button enabled first, then the selected button is
        // disabled to mark the current part; buttons and parts must have children in the same
        // order, and an index past the button count makes getChildAt return null, so the next call
        // throws.
        for (i = 0; i < vgContianPart.getChildCount(); i++) {
            vgContianPart.getChildAt(i).setVisibility(GONE);
        }
        for (i = 0; i < vgContianPartBtns.getChildCount(); i++) {
            vgContianPartBtns.getChildAt(i).setEnabled(true);
        }
        View v = vgContianPartBtns.getChildAt(value);
        v.setEnabled(false);
        vgContianPart.getChildAt(value).setVisibility(VISIBLE);
        // Parts other than 0 and 3 are only made visible here, with no content loaded.
        switch (value) {
            case 0:
                showHeader();
                showDescription();
                break;
            case 3:
                // The video grid is set up once per view as a search for a fixed prefix plus the
                // hero's name, with ads turned off, and is reloaded on every visit to part 3.
                if (mHeroVideoes == null) {
                    mHeroVideoes = (VideoGridView) findViewById(R.id.list_select_video);
                    mHeroVideoes.initView(R.id.view_loading, mActivity, "get_search_video", "解说 " + mPerson.mName, null, "");
                    mHeroVideoes.showSearch(R.id.contain_video, false);
                    mHeroVideoes.setNOAD();
                }
                mHeroVideoes.reload();
                break;
        }
    }

    // level wraps around between 1 and 18
    public void showStats(int value) {
        // Wraps the level within 1 to 18: at 18, adding 1 gives 19, which becomes 1; at 1,
        // subtracting 1 gives 0, which becomes 18.
        mLevel += value;
        if (mLevel <= 0) {
            mLevel = 18;
        }
        if (mLevel > 18) {
            mLevel = 1;
        }
        StringBuffer strStatues = new StringBuffer();
        txtStats.setText(Html.fromHtml(strStatues.toString()));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Hides the previous and next buttons through Utils.setGone.
     */
    public void hidePage() {
        Utils.setGone(findViewById(R.id.btn_next), true);
        Utils.setGone(findViewById(R.id.btn_prev), true);
    }

    private void showStrategy() {
        if (vgStratygy == null) {
        }
    }

    private void showSkill() {
        if (vgAbilityDes == null) {
        }
        // Clears old ability entries, then inflates one item layout per ability and hides its
        // comment preview.
        vgAbilityDes.removeAllViews();
        for (int i = 0; i < mPerson.getAbilities().size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.contian_ability_item, null);
            TextView txtSkill = (TextView) view.findViewById(R.id.text_skill);
            TextView txtSkillDetail = (TextView) view.findViewById(R.id.text_skilld);
            TextView txtSkillExif = (TextView) view.findViewById(R.id.text_skill_exif);
            CommentPreView umc = (CommentPreView) view.findViewById(R.id.umc_skilld);
            umc.setVisibility(GONE);
        }
    }
}
