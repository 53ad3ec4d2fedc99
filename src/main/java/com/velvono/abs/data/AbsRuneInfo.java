/*
 * Rune record filled straight from JSON in the constructor (name, key, icon), with
 * "rune_"-prefixed asset names and a description that shows only the name.
 */
package com.velvono.abs.data;

import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;

import org.json.JSONObject;

public abstract class AbsRuneInfo extends AbsPerson {

    public AbsRuneInfo(JSONObject jobj) {
        mName = jobj.optString("name");
        mKey = jobj.optString("key");
        mIcon = jobj.optString("icon");
        addMatchKey(jobj);
    }

    public Spanned getShowName() {
        return Html.fromHtml(mName);
    }

    public String getIconName() {
        return "rune_" + mKey + ".jpg";
    }

    public String getJsonName() {
        return "rune_" + mKey + ".json";
    }

    public Spanned getShowDes() {
        return Html.fromHtml(mName);
    }
}
