package com.velvono.abs.data;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;
import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbsPersonInfo extends AbsPerson {

    public AbsPersonInfo(JSONObject jobj) {
        decode(jobj);
    }

    /**
     * Each field is set only when its key exists, so a second decode with a detail object keeps
     * summary values that the detail lacks.
     */
    protected void decode(JSONObject jobj) {
        if (jobj.has("name")) {
            mName = jobj.optString("name");
        }
        if (jobj.has("title")) {
            mTitle = jobj.optString("title");
        }
        if (jobj.has("filter")) {
            // Filters arrive here as one string split on ";", not as the JSON array that
            // AbsItemInfo reads.
            mFilters = jobj.optString("filter").split(";");
        }
        if (jobj.has("key")) {
            mKey = jobj.optString("key");
        }
        if (jobj.has("id")) {
            mID = jobj.optString("id");
        }
        if (jobj.has("icon")) {
            mIcon = jobj.optString("icon");
        }

        if (jobj.has("background")) {
            mBackground = jobj.optString("background");
        }
        if (jobj.has("portait")) {
            mPortraitURL = jobj.optString("portait");
        }

        if (jobj.has("recommend_items")) {
            jsonRecommendItems = jobj.optJSONArray("recommend_items");
        }

        // When abilities are already loaded and the incoming array has the same length, the two
        // are merged by AbilityInfo.merge. A different length, or no earlier array, replaces
        // jsonAbility outright.
        if (jobj.has("ability")) {
            JSONArray inAbility = jobj.optJSONArray("ability");
            if (jsonAbility != null
                    && jsonAbility.length() == inAbility.length()) {
                AbilityInfo.merge(jsonAbility, inAbility);
            } else {
                jsonAbility = inAbility;
            }
        }
        if (jobj.has("add_ability")) {
            jsonAddAbility = jobj.optJSONArray("add_ability");
        }
        if (jobj.has("relation")) {
            jsonRelation = jobj.optJSONArray("relation");
        }
        if (jobj.has("grow")) {
            jsonGrow = jobj.optJSONArray("grow");
        }
        if (jobj.has("attribute")) {
            jsonAttribute = jobj.optJSONArray("attribute");
        }
        if (jobj.has("skin")) {
            jsonSkins = jobj.optJSONArray("skin");
        }
        if (jobj.has("exif")) {
            jsonExifs = jobj.optJSONArray("exif");
        }
        if (jobj.has("tip")) {
            jsonTips = jobj.optJSONArray("tip");
        }
        if (jobj.has("rune")) {
            jsonRunes = jobj.optJSONArray("rune");
        }

        addMatchKey(jobj);
    }

    protected JSONArray jsonAbility;
    public JSONArray jsonAddAbility;
    public JSONArray jsonSkins;
    public JSONArray jsonRecommendItems;
    public JSONArray jsonAttribute;
    public JSONArray jsonRelation;
    protected JSONArray jsonGrow;
    public JSONArray jsonExifs; // 属性 说明
    public JSONArray jsonTips;// 小贴士;
    public JSONArray jsonRunes; // 符文

    public String logChange;
    public String mChannelID;
    public String mID;
    public String mBackground = "";
    public Vector<AbilityInfo> mAbilities;
    public Vector<SkinInfo> mSkins;

    public AbsPersonInfo() {
    }

    /**
     * Stays null until a load succeeds, so a failed load is tried again on the next call.
     */
    private JSONObject mPersonJobj = null;

    /**
     * Later calls return the cached object without decoding again. The result is null when
     * getJsonObject returns nothing.
     */
    public JSONObject loadDetail(Context ctx) {
        if (mPersonJobj != null) {
            return mPersonJobj;
        }
        JSONObject jobj = getJsonObject(ctx, this, getJsonName());
        if (jobj != null) {
            decode(jobj);
            mPersonJobj = jobj;
        }
        return (mPersonJobj);
    }

    /**
     * Built once; later calls return the same vector even if a later decode replaced jsonAbility.
     * Keys are mKey plus the index, so key k at index 2 gives "k_2".
     */
    public Vector<AbilityInfo> getAbilities() {
        if (mAbilities != null) {
            return mAbilities;
        }
        mAbilities = new Vector<AbilityInfo>();
        if (jsonAbility != null) {
            for (int i = 0; i < jsonAbility.length(); i++) {
                AbilityInfo info = new AbilityInfo(this,
                        jsonAbility.optJSONObject(i));
                info.mKey = mKey + "_" + i;
                mAbilities.add(info);
            }
        }
        return mAbilities;
    }

    /**
     * Builds placeholder abilities, one per hotkey, holding only the hotkey, the owner and an
     * index-based key, without touching jsonAbility or mAbilities.
     */
    public Vector<AbilityInfo> getSimpleAbilitys(String[] hotkeys) {
        Vector<AbilityInfo> abilities = new Vector<AbilityInfo>();
        for (int i = 0; i < hotkeys.length; i++) {
            String hotkey = hotkeys[i];
            AbilityInfo ab = new AbilityInfo();
            ab.mHotkey = hotkey;
            ab.mPerson = this;
            ab.mHeroKey = this.mKey;
            ab.mKey = this.mKey + "_" + i;
            abilities.add(ab);
        }
        return abilities;
    }

    public String getBackground() {
        return mBackground;
    }

    public Spanned getShowName() {
        return Html.fromHtml(getFullName("<br>"));
    }

    public String getIconName() {
        return "hero_" + mKey + ".jpg";
    }

    public String getJsonName() {
        return "hero_" + mKey + ".json";
    }

    public Spanned getShowDes() {
        String des = getFullName(" ");
        des += "<br>";
        String filters = "";
        if (mFilters != null) {
            for (String f : mFilters) {
                filters += StyleUtil.getColorChengFont(f, true) + " ";
            }
        }
        des = des + filters;
        return Html.fromHtml(des);
    }

    /**
     * The title and gap appear only when a title exists; e.g. title "T", name "N" and gap " " give
     * "T N", no title gives "N", and neither gives "".
     */
    public String getFullName(String gap) {
        String title = Utils.exist(mTitle) ? mTitle : "";
        return title + (Utils.exist(mTitle) ? gap : "")
                + (Utils.exist(mName) ? mName : "");
    }

    /**
     * Adds two drawable resource ids to every grow entry in place and returns the same array, so
     * repeated calls rewrite the same keys. An element that is not an object makes the put throw,
     * and the catch skips it.
     */
    public JSONArray getGrowJson() {
        if (jsonGrow == null) {
            return null;
        } else {
            for (int i = 0; i < jsonGrow.length(); i++) {
                try {
                    jsonGrow.optJSONObject(i).put("image_id",
                            R.drawable.icon_attribute);
                    jsonGrow.optJSONObject(i).put("image_id_disable",
                            R.drawable.icon_attribute_disable);
                } catch (Exception e) {
                }
            }
            return jsonGrow;
        }
    }

    public JSONArray getAbilityJson() {
        if (jsonAbility == null) {
            return null;
        } else {
            // Builds mAbilities from jsonAbility if it does not exist yet, so entry i is read
            // beside element i; any exception for an entry skips only that entry.
            getAbilities();
            for (int i = 0; i < jsonAbility.length(); i++) {
                try {
                    mAbilities.get(i).mKey = mKey + "_" + i;
                    jsonAbility.optJSONObject(i).put("assert_name",
                            mAbilities.get(i).getIconAssertPath());
                    jsonAbility.optJSONObject(i).put("sdcard_path",
                            mAbilities.get(i).getIconSDCardPath());
                } catch (Exception e) {
                }

            }
            return jsonAbility;
        }
    }

    /**
     * Skins are built once, and each gets its screenshot list through addScreenShot when it is
     * created.
     */
    public Vector<SkinInfo> getSkins() {
        if (mSkins == null) {
            mSkins = new Vector<SkinInfo>();

            if (jsonSkins != null) {
                for (int i = 0; i < jsonSkins.length(); i++) {
                    SkinInfo skin = new SkinInfo(this,
                            jsonSkins.optJSONObject(i));
                    mSkins.add(skin);
                    addScreenShot(skin);
                }
            }
        }
        return mSkins;
    }

    /**
     * The list starts with the portrait, when there is one, carrying the description, then adds
     * one entry per "screenshot" string. When any exist, a colored count is appended to the skin's
     * name, e.g. three screenshots add "x3". The entries copy the name before that suffix.
     * getSkins calls this only once per skin, so the suffix is not repeated.
     */
    private void addScreenShot(SkinInfo skinInfo) {
        skinInfo.mScreenShots = new Vector<NewsInfo>();
        if (Utils.exist(skinInfo.mPortraitURL)) {
            NewsInfo infoPor = new NewsInfo();
            infoPor.mIcon = skinInfo.mPortraitURL;
            infoPor.mName = skinInfo.mName;
            infoPor.mKey = skinInfo.mKey;
            infoPor.mDes = skinInfo.mDes;
            skinInfo.mScreenShots.add(infoPor);
        }
        // jarrayScreenShots 会影响skin
        if (skinInfo.mJson.has("screenshot")) {
            JSONArray jarrayScreenShots = skinInfo.mJson
                    .optJSONArray("screenshot");
            if (jarrayScreenShots != null && jarrayScreenShots.length() > 0) {
                for (int j = 0; j < jarrayScreenShots.length(); j++) {
                    NewsInfo info = new NewsInfo();
                    info.mIcon = jarrayScreenShots.optString(j);
                    info.mName = skinInfo.mName;
                    info.mKey = skinInfo.mKey;
                    skinInfo.mScreenShots.add(info);
                }
                skinInfo.mName += StyleUtil.getColorChengFont(
                        " 截图x" + jarrayScreenShots.length(), true);
            }
        }
    }

    /**
     * Skips ability 0, returns the rest in order, then appends a basic attack that copies the
     * round-avatar flag from the first picked ability; e.g. five abilities give four plus the
     * attack. It reads mAbilities directly, so getAbilities must have run.
     */
    @Override
    public Vector<AbsPerson> getSkillToPick() {
        Vector<AbilityInfo> result = new Vector<AbilityInfo>();
        for (int i = 1; i < mAbilities.size(); i++) {
            AbilityInfo ab = mAbilities.get(i);
            result.add(ab);
        }
        // 末尾追加普攻
        AbilityInfo attack = AbilityInfo.createAttack();
        if (result.size() > 0) {
            attack.isCirclrAvatar = result.get(0).isCirclrAvatar;
        }
        result.add(attack);
        // Generic types are erased at runtime, so the double cast through Object is an unchecked
        // cast that the compiler accepts.
        return (Vector<AbsPerson>) (Object) result;
    }

    /**
     * Each exif entry becomes a colored "name:" line followed by its value line. A missing or
     * empty array gives "".
     */
    public String getExifs() {
        String result = "";
        if (jsonExifs == null || jsonExifs.length() <= 0) {

        } else {
            for (int i = 0; i < jsonExifs.length(); i++) {
                JSONObject jobj = jsonExifs.optJSONObject(i);
                String name = jobj.optString("name");
                String value = jobj.optString("value");
                result += StyleUtil.getColorFont(name + ":", true) + "<br>"
                        + value + "<br>";
            }
        }
        return result;
    }

}
