/*
 * Holds one displayable entry (key, name, title, icon URL, portrait URL, HTML detail) and the
 * string of match keys that list filters test against. isMatch either searches name, title and key
 * when the filter carries SEARCH_FLAG, or looks for the filter inside the "@"-joined match keys.
 * Favourite state is saved through ConfigHelper under mKey + "_fav" and mirrored as a "收藏" match
 * key, so a favourites filter finds it. Avatars load lazily through a fallback chain: asset, saved
 * file, network-or-local, then a bundled default. Static helpers find entries in a Vector, inflate
 * one view per entry, and build SD-card and asset path pairs for JSON files.
 */
package com.velvono.abs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 该类管理所有的信息,信息只包括
 * 名字,头像,描述,json,类型,过滤器(复数个)
 *
 */
public abstract class AbsPerson {
    /**
     * Relative subfolders with a trailing "/", used both under the SD-card root and as asset
     * paths, so a file name can be appended directly.
     */
    private static final String DIR_JSON = "json/";
    private static final String DIR_IMG = "img/";
    // 搜索标志,名字和描述和key有任意符合的显示出来
    public static final String SEARCH_FLAG = "搜索:";
    // 个人持有的名字
    public String mKey;
    public String mName;
    public String mTitle;
    public String mIcon;
    public String mPortraitURL;
    // 周边缩略图头像
    private BitmapToolkit mAvatarToolkit;
    /**
     * Cache filled by the avatar getters. recycleAvatar sets it back to null, so the next getter
     * call loads it again.
     */
    public Bitmap mAvatar;
    // 是否显示new标志
    public boolean bNew;
    // Html格式的详情
    public String mHtmlContent;
    /**
     * Set on every getPortrait call and cleared by recyclePortrait.
     */
    protected Drawable mPortrait;
    // 比较值是浮点
    public float mCompareFloat = 0f;
    // 参与加和的值
    public int mValueToSum = 0;
    // 提示图标
    public int hintIcon = 0;
    protected String mMatchKeys = "";
    /**
     * Tokens of the JSON "filter" value split on ";". Stays null until addMatchKey(JSONObject)
     * sees that field.
     */
    public String[] mMatchFilters = null;


    // 头像矩阵边长,不用每次都去mAvatar
    static int mAvatarRect = -1;
    /**
     * When true, getAvatar swaps the cached bitmap for a circular copy each time it is called.
     */
    public boolean isCirclrAvatar = false;


    // 应付Html中的图片,需要第一个匹配就注册这个
    protected static Html.ImageGetter imageGetter = null;
    public String[] mFilters;

    /**
     * Created only once per process, so the Context captured on the first call is the one used for
     * every later image. The Html source must be a decimal resource id; anything else throws
     * NumberFormatException from parseInt.
     */
    protected static void initImageGetter(final Context ctx) {
        if (imageGetter == null) {
            imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = ctx.getResources().getDrawable(id);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            };
        }
    }

    /**
     * Replaces all tags at once, including a "收藏" tag added by fav.
     */
    public void setMatchKey(String matchKeys) {
        mMatchKeys = matchKeys;

    }

    public boolean isExistMatchKeys() {
        return Utils.exist(mMatchKeys);

    }

    public void addMatchKey(String matchKeyToAdd) {
        // The duplicate check is by substring. With "@ab" already stored, adding "a" is skipped.
        if (!mMatchKeys.contains(matchKeyToAdd)) {
            mMatchKeys = mMatchKeys + "@" + matchKeyToAdd;
        }
    }

    public void addMatchKey(JSONObject info) {
        // 初始化匹配Key
        if (info.has("filter")) {
            // "a;b" gives ["a","b"], and each is added as a tag. An empty value splits to [""],
            // which is skipped because every string contains "".
            mMatchFilters = info.optString("filter").split(";");
            for (int i = 0; i < mMatchFilters.length; i++) {
                addMatchKey(mMatchFilters[i]);
            }
        }
    }

    public void initFav(TextView tv) {
        if (isFav(tv.getContext())) {
            tv.setText("取消\n收藏");
        } else {
            tv.setText("收藏");
        }
    }

    /**
     * Toggles first and then refreshes the label, so the text shows the state that was just saved.
     */
    public void swtichFav(TextView tv) {
        Context ctx = tv.getContext();
        if (isFav(ctx)) {
            unfav(ctx);
        } else {
            fav(ctx);
        }
        initFav(tv);
    }

    public void fav(Context ctx) {
        // The flag is saved as a string and only written out by commit. The tag is added so the
        // in-memory filter matches without a reload.
        ConfigHelper.GetInstance(ctx).saveKey(mKey + "_fav", "true");
        addMatchKey("收藏");
        ConfigHelper.GetInstance(ctx).commit();
    }

    public boolean isFav(Context ctx) {
        // A missing entry reads as "false", so an entry that was never favourited is not a
        // favourite.
        return ConfigHelper.GetInstance(ctx).loadKey(mKey + "_fav", "false")
                .equals("true");
    }

    public void unfav(Context ctx) {
        if (Utils.exist(mMatchKeys)) {
            // Only removes the exact "@收藏" form that addMatchKey appends.
            mMatchKeys = mMatchKeys.replace("@收藏", "");
        }
        ConfigHelper.GetInstance(ctx).saveKey(mKey + "_fav", "false");
        ConfigHelper.GetInstance(ctx).commit();
    }

    /**
     * Returns true for "no filter": blank, "全部", "null", or a bare SEARCH_FLAG. A search filter is
     * a substring test on name + title + key joined with no separator, so with name "Ann" and
     * title "Bo", "搜索:nB" matches. Any other filter matches if the tags contain it, either as
     * given or with all blanks removed.
     */
    public boolean isMatch(String filter) {
        // 去掉筛选项里的所有空格
        String noblankFilter = StyleUtil.removeAllBlank(filter);
        // 不是空,不是"全部",也不是null
        if (Utils.exist(noblankFilter) && !noblankFilter.equals("全部") && !noblankFilter.equals("null")
                && !filter.equals(SEARCH_FLAG)) {// 处理搜索空白
            if (filter.contains(SEARCH_FLAG)) {// 是否是搜索
                return (mName + mTitle + mKey).contains(filter.replace(SEARCH_FLAG, ""));
            } else {
                if (mMatchKeys.contains(filter) || mMatchKeys.contains(noblankFilter)) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a search filter: "x" becomes "搜索:x". FormatFilter strips the flag again.
     */
    public static String FilterBySearch(String in) {
        return SEARCH_FLAG + in;
    }

    public static String FormatFilter(String in) {
        return in.replace(SEARCH_FLAG, "");
    }

    /**
     * 根据key获取AbsPerson
     */

    public static AbsPerson getByKey(Vector<AbsPerson> persons, String key) {
        // An empty key returns null without scanning. Otherwise the first entry with an equal mKey
        // wins, and persons must be non-null.
        if (Utils.exist(key)) {
            for (AbsPerson p : persons) {
                if (p.mKey.equals(key)) {
                    return p;
                }
            }
        }
        return null;

    }

    /**
     * 根据名字获取AbsPerson
     */
    public static AbsPerson getByName(Vector<AbsPerson> persons, String key) {
        // A null list returns null. Names are compared exactly, and the first equal one is
        // returned.
        if (persons != null) {
            for (AbsPerson p : persons) {
                if (p.mName.equals(key)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * 这个方法主要用于搜索时转换
     */
    public static AbsPerson getBySearchName(Vector<AbsPerson> persons, String key) {
        // Returns the first entry that isMatch accepts as a search. An empty key leaves only the
        // bare flag, which isMatch treats as no filter, so the first entry is returned.
        if (persons != null) {
            for (AbsPerson p : persons) {
                if (p.isMatch(SEARCH_FLAG + key)) {
                    return p;
                }
            }
        }
        return null;
    }

    public abstract String getJsonName();

    // 图标名字,Icon为大图
    public abstract String getIconName();

    // 用户显示的名字
    public abstract Spanned getShowName();

    // 用户显示的描述,比个人描述丰富些
    public abstract Spanned getShowDes();

    // 头像必须包含,但是可以默认,getIConName()是没有这个默认图片的
    public synchronized Bitmap getAvatar(Context context) {
        // Loads in this order: cache-only sources, then network-or-local, then a bundled default
        // resource. Synchronized so the background retry in inflateContain cannot interleave with
        // a caller on another thread.
        getAvatarCacheOnly(context);
        if (mAvatar == null) {
            mAvatar = getAvatarBitmapToolKit().loadBitmapNetOrLocal();
        }
        if (mAvatar == null) {
            mAvatar = BitmapToolkit.getBitmapFromResource(context, "icon_teemo");
        }
        // The circular copy replaces the cached bitmap. recycleAvatar frees the old one only if it
        // is immutable, and each later call makes a fresh circle from the previous result.
        if (isCirclrAvatar && mAvatar != null && !mAvatar.isRecycled()) { // 处理圆角头像,必要时强制回收
            Bitmap result = BitmapToolkit.createCircleBmp(mAvatar);
            recycleAvatar();
            mAvatar = result;
        }
        return mAvatar;
    }

    public boolean existAvatar(Context ctx) {
        // True when the avatar itself can be loaded, without the default icon; a loaded avatar is
        // kept, since a view may be showing it.
        return getAvatarNoDefault(ctx) != null;
    }

    public boolean recycleAvatar() {
        // Returns true only when a bitmap was actually recycled. A mutable bitmap is just dropped,
        // yet the field is cleared in both cases.
        boolean result = false;
        if (mAvatar != null && !mAvatar.isMutable()) {
            mAvatar.recycle();
            result = true;
        }
        mAvatar = null;
        return result;

    }

    /**
     * 不包含默认头像
     */
    public Bitmap getAvatarNoDefault(Context context) {
        // Same chain as getAvatar but without the default resource or the circle step, so null
        // means no real avatar could be found.
        getAvatarCacheOnly(context);
        if (mAvatar == null) {
            mAvatar = getAvatarBitmapToolKit().loadBitmapNetOrLocal();
        }
        return mAvatar;
    }

    public Bitmap getAvatarCacheOnly(Context context) {
        // Called for its side effect of caching the avatar dimension before any bitmap is used.
        AbsPerson.getAvatarRect(context);
        if (mAvatar == null) {
            // Tries only the asset copy and the toolkit's saved file, with no network access, so
            // it can return null.
            mAvatar = BitmapToolkit.getBitmapFromAssert(context, getIconAssertPath());
        }
        if (mAvatar == null) {
            mAvatar = getAvatarBitmapToolKit().loadLocalBitmap(getAvatarBitmapToolKit().getAbsolutePath());
        }
        return mAvatar;
    }

    public String getIconAssertPath() {
        return dirAssetIcon() + getIconName();
    }

    public String getIconSDCardPath() {
        return dirSDCardIcon() + getIconName();
    }

    public BitmapToolkit getAvatarBitmapToolKit() {// 头像,用于显示小图标
        // Built once per instance, from the SD icon folder, the mIcon URL and getIconName as the
        // output file. Later changes to mIcon do not reach an existing toolkit.
        if (mAvatarToolkit == null) {
            mAvatarToolkit = new BitmapToolkit(dirSDCardIcon(), mIcon, "", "");
            mAvatarToolkit.setOutPutFileName(getIconName());

        }
        return mAvatarToolkit;
    }

    // 大图可能没有,也可能正在选择
    public Drawable getPortrait(Context context) {
        // Tries the asset "img/big_" + icon name first. If that fails, it loads mPortraitURL and
        // saves it under the same "big_" name in the SD icon folder. Nothing is reused between
        // calls.
        String filename = "big_" + getIconName();
        mPortrait = BitmapToolkit.getDrawableFromAsserts(context,
                dirAssetIcon() + filename);
        if (mPortrait == null) {
            MLOG.e("TAG", "portrait fail" + getShowName() + mKey);
            BitmapToolkit bt = new BitmapToolkit(dirSDCardIcon(), mPortraitURL, "", "");
            bt.setOutPutFileName(filename);
            Bitmap bmp = bt.loadBitmapNetOrLocal();
            if (bmp != null) {
                mPortrait = new BitmapDrawable(bmp);
            }
        }
        return mPortrait;
    }

    public static int getAvatarRect(Context context) {
        if (mAvatarRect == -1) {
            // getDimension returns pixels as a float, which the int cast truncates.
            mAvatarRect = (int) context.getResources().getDimension(
                    R.dimen.avatar_rect);
        }
        return mAvatarRect;
    }

    public void recyclePortrait() {
        if (mPortrait != null) {
            // Detaches the callback so the released Drawable no longer refers to a view.
            mPortrait.setCallback(null);
        }
        mPortrait = null;
    }

    public void viewDetail(Context act, Vector<AbsPerson> persons, int index) {
        // The list and index are ignored, and the single-argument form does nothing in this class.
        viewDetail(act);
    }

    public void viewDetail(Context act) {
    }

    public void viewDetail(Context act, Vector<AbsPerson> persons, String json) {
        viewDetail(act);

    }

    public Spanned getNameExifs() {
        // Defaults to null, which initProfile checks before showing tags.
        return null;
    }

    public Spanned getNameExifs2() {
        return null;
    }

    public String getSDCardDir() {
        // Root folder taken from the activity held by UMengSnsUtil's instance. The icon and JSON
        // folders are built under it.
        return Configure.getDir(UMengSnsUtil.instance().getActivity());
    }

    private String dirSDCardIcon() {
        return getSDCardDir() + DIR_IMG;
    }

    public String dirSDCardJson() {
        return getSDCardDir() + DIR_JSON;
    }

    // Asset中的路径,注意尾部有一个"/"
    public String dirAssetIcon() {
        return DIR_IMG;
    }

    public String dirAssetJson() {
        return DIR_JSON;
    }

    public boolean hasIcon() {
        // True only for a URL longer than 10 characters, so null or short values count as no icon.
        return mIcon != null && mIcon.length() > 10;
    }

    /* 向某个部件中添加数组,适用于有着大量不同数据源的时候,提供显示的外大循环 */
    public static Vector<View> inflateContain(final Activity act,
                                              Vector<AbsPerson> values, ViewGroup vg, View title,
                                              int layoutID, int imgID) {
        Vector<View> result = new Vector<View>();
        // Null or empty input hides both the container and the title and returns an empty Vector.
        // Otherwise the container is cleared and refilled, with one inflated view per entry.
        if (values != null && values.size() > 0) {
            vg.removeAllViews();
            Utils.setGone(vg, false);
            Utils.setGone(title, false);
            for (int i = 0; i < values.size(); i++) {
                final AbsPerson ability = values.get(i);
                Bitmap bmp = ability.getAvatar(act);
                // If the first load yields null, a background thread retries. The view still gets
                // whatever the next synchronous call returns.
                if (bmp == null) {
                    new Thread() {
                        public void run() {
                            ability.getAvatar(act);
                        }
                    }.start();
                }
                View view = LayoutInflater.from(act)
                        .inflate(layoutID, null);
                ImageView icon = (ImageView) view
                        .findViewById(imgID);
                icon.setImageBitmap(ability.getAvatar(act));
                vg.addView(view);
                result.add(view);
                // The tag lets click handlers get the entry back from the view.
                view.setTag(ability);
            }
        } else {
            Utils.setGone(vg, true);
            Utils.setGone(title, true);
        }
        return result;
    }

    public static JSONArray getJsonArray(Context ctx, AbsPerson p, String filename) {
        // The SD-card and asset candidates share the same file name. DataParseUtil decides between
        // them.
        String sdFullPath = p.dirSDCardJson() + filename;
        String assetFullPath = p.dirAssetJson() + filename;
        return DataParseUtil.loadJsonArray(ctx, sdFullPath, assetFullPath);
    }

    public static JSONObject getJsonObject(Context ctx, AbsPerson p, String filename) {
        String sdFullPath = p.dirSDCardJson() + filename;
        String assetFullPath = p.dirAssetJson() + filename;
        return DataParseUtil.loadJsonObject(ctx, sdFullPath, assetFullPath);
    }

    public Vector<AbsPerson> getSkillToPick() {
        return null;
    }

    public static boolean isExist(Vector<AbsPerson> in, AbsPerson item) {
        // Identity is by mKey, checked linearly. item must be non-null.
        for (AbsPerson p : in) {
            if (p.mKey.equals(item.mKey)) {
                return true;
            }
        }
        return false;
    }

    public static void addNoRepeat(Vector<AbsPerson> out, Vector<AbsPerson> toAdd) {
        // out grows as items are added, so duplicates inside toAdd itself are skipped too.
        for (AbsPerson add : toAdd) {
            if (!isExist(out, add)) {
                out.add(add);
            }
        }
    }
}
