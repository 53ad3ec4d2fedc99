/*
 * Models an item record parsed from JSON, holding its price, the keys of its component items
 * ("child"), the keys of items it builds into ("parent"), and HTML renderings of its name, header
 * and description. decode fills the fields from one JSON object. loadDetail later resolves the
 * child keys against the manager's full list into vecChildren, works out the remaining combine
 * cost, and scans every item for ones that list this key as a child to fill vecParents. getPassive
 * is a static helper that merges passive-effect text across a set of items.
 */
package com.velvono.abs.data;

import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsItemInfo extends AbsPerson {
    public String mProp;
    public String mInfo = null;
    public String[] mChildren = new String[0];// 下级
    public String[] mParents = new String[0];// 上级
    public Vector<AbsItemInfo> vecChildren;
    public Vector<AbsItemInfo> vecParents;
    public String mTypes;// 装备 戒指等等

    /**
     * -1 marks a price missing from the JSON, because decode only overwrites these when the
     * "price" or "price_need" key exists.
     */
    public int mPrice = -1;
    public int mPriceNeed = -1;

    public AbsItemInfo() {
        mKey = "";
        mName = "";
    }

    public AbsItemInfo(JSONObject jobj) {
        decode(jobj);
    }

    protected void decode(JSONObject jobj) {
        mName = jobj.optString("name");
        mTitle = jobj.optString("title");
        mKey = jobj.optString("key");
        mTypes = jobj.optString("type");
        mIcon = jobj.optString("icon");
        // The has checks keep the empty arrays from the field initializers when a key is absent,
        // so later loops over mChildren and mParents never meet null.
        if (jobj.has("child")) {
            mChildren = JsonUtils.loadArray(jobj, "child");
        }
        if (jobj.has("parent")) {
            mParents = JsonUtils.loadArray(jobj, "parent");
        }
        if (jobj.has("filter")) {
            mFilters = JsonUtils.loadArray(jobj, "filter");
        }
        mInfo = jobj.optString("info");
        mProp = jobj.optString("prop");
        if (jobj.has("price")) {
            mPrice = jobj.optInt("price");
        }
        if (jobj.has("price_need")) {
            mPriceNeed = jobj.optInt("price_need");
        }
        // Both the sort value and the sum value follow the total price, so an item without a
        // "price" key compares and sums as -1.
        mCompareFloat = mPrice;
        mValueToSum = mPrice;
        addMatchKey(jobj);
    }

    public Spanned getShowName() {
        return Html.fromHtml(mName);
    }

    public String getIconName() {
        return "item_" + mKey + ".jpg";
    }

    public String getJsonName() {
        return "item_" + mKey + ".json";
    }

    public Spanned getShowDes() {
        String info = "";
        if (Utils.exist(mProp)) {
            info += mProp + "<br>";
        }
        // mProp, when present, is followed by a line break before mInfo, and each part is passed
        // through formatNumber on its own.
        info = StyleUtil.formatNumber(info) + StyleUtil.formatNumber(mInfo);
        return Html.fromHtml(info);
    }

    /**
     * Returns null here, while PropPriceMgr calls size() on the result, so items priced there
     * depend on a subclass returning a vector.
     */
    public Vector<Prop> getProps() {
        return null;
    }

    public Spanned getShowHead() {
        String name = mName;
        String filters = "";
        for (String f : mFilters) {
            filters += StyleUtil.getColorChengFont(f, true) + " ";
        }
        String price = StyleUtil.getColorChengFont("总价 " + mPrice, true);
        // The combine cost is shown only when positive, so 0 and the -1 default hide it.
        if (mPriceNeed > 0) {
            price += StyleUtil.getColorChengFont(" 合成 " + mPriceNeed, true);
        }
        return Html.fromHtml(name + " " + price + "<br>" + filters);
    }

    /**
     * Each half runs only once: vecChildren and vecParents stay cached after the first call, so a
     * later call with another manager changes nothing.
     */
    public void loadDetail(AbsPersonMgr mgr) {
        Vector<AbsItemInfo> items = (Vector<AbsItemInfo>) (Vector) mgr.getAll();
        if (vecChildren == null) {
            vecChildren = new Vector<AbsItemInfo>();
            // Combine cost starts at the full price, and each resolved child's price is
            // subtracted; e.g. price 3000 with children priced 1200 and 800 gives 1000. A child
            // key with no matching item is skipped and not subtracted, and a key listed twice
            // subtracts twice.
            mPriceNeed = mPrice;
            for (String from : mChildren) {
                for (AbsItemInfo item : items) {
                    if (from.equals(item.mKey)) {
                        mPriceNeed -= item.mPrice;
                        vecChildren.add(item);
                        break;
                    }
                }
            }
        }
        if (vecParents == null) {
            vecParents = new Vector<AbsItemInfo>();
            // Parents come from a reverse lookup over every item's child list, not from mParents.
            for (AbsItemInfo item : items) {
                for (String key : item.mChildren) {
                    if (key.equals(mKey)) {
                        vecParents.add(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each item's props is ended with "<br>", so the regex, which stops at the next "<", captures
     * each passive line without the break. The first match is kept as it is; later ones are
     * appended only when they hold no "+" and are not already a substring of the result. Any
     * exception returns whatever was built so far, without number formatting.
     */
    public static String getPassive(Vector<AbsItemInfo> items) {
        String result = "";
        String props = "";
        for (AbsItemInfo item : items) {
            props += item.mProp + "<br>";
        }
        RegexParser parser = new RegexParser();
        JSONArray jsonProps;
        try {
            jsonProps = parser.decodeData("(唯一被动[^<]+)<", props,
                    new String[] { "passive" });
            if (jsonProps == null || jsonProps.length() == 0) {
                return "";
            }
            result = jsonProps.optJSONObject(0).optString("passive");
            int n = jsonProps.length();
            for (int i = 1; i < n; i++) {
                String passive = jsonProps.optJSONObject(i).optString(
                        "passive");
                if (!passive.contains("+") && !result.contains(passive)) {
                    result += "<br>" + passive;
                }
            }
            result = StyleUtil.formatNumber(result);
        } catch (Exception e) {
        }
        return result;
    }
}
