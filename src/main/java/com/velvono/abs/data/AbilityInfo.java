package com.velvono.abs.data;

import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ability of a hero, keyed "<hero key>_<index>" by its hero; the basic attack shared by all
 * heroes is keyed "a". The effect text is kept in mHtmlContent.
 */
public class AbilityInfo extends AbsPerson {
	private static final String KEY_ATTACK = "a";

	public String mHotkey;
	public String mHeroKey;
	public AbsPersonInfo mPerson;

	public AbilityInfo() {
	}

	/**
	 * person must not be null. mKey is left unset here, and missing JSON fields become empty
	 * strings.
	 */
	public AbilityInfo(AbsPersonInfo person, JSONObject jobj) {
		mPerson = person;
		mHeroKey = person.mKey;
		mName = jobj.optString("name");
		mIcon = jobj.optString("icon");
		mHotkey = jobj.optString("hotkey");
		mHtmlContent = jobj.optString("effect");
	}

	public static AbilityInfo createAttack() {
		return createAttack(false);
	}

	public static AbilityInfo createAttack(boolean isCircle) {
		AbilityInfo attack = new AbilityInfo();
		attack.mKey = KEY_ATTACK;
		attack.mName = "普通攻击";
		attack.mHotkey = "A";
		// The basic attack has no person, so getShowName falls back to the bare hotkey only when
		// mName is empty.
		attack.isCirclrAvatar = isCircle;
		return attack;
	}

	/**
	 * Copies every field of each object of {@code in} over the object at the same index of
	 * {@code to}; fields only {@code to} has are kept. Callers pass arrays of the same length.
	 */
	public static void merge(JSONArray to, JSONArray in) {
		// Stops at the shorter array; a slot that is not an object in either array is skipped.
		for (int i = 0; i < to.length() && i < in.length(); i++) {
			JSONObject toObj = to.optJSONObject(i);
			JSONObject inObj = in.optJSONObject(i);
			if (toObj == null || inObj == null) {
				continue;
			}
			Iterator<?> keys = inObj.keys();
			while (keys.hasNext()) {
				// Fields present in both are overwritten by in's value; a put that throws leaves
				// that field as it was.
				String key = (String) keys.next();
				try {
					toObj.put(key, inObj.opt(key));
				} catch (Exception e) {
				}
			}
		}
	}

	/** The hotkey of an ability's JSON as shown after its name, e.g. "[Q]". */
	public static String getFormatHotKey(JSONObject jobj) {
		return StyleUtil.getColorChengFont("[" + jobj.optString("hotkey") + "]", false);
	}

	/** An ability without a name (a hero's placeholder) shows its hero's name and hotkey. */
	@Override
	public Spanned getShowName() {
		if (Utils.exist(mName)) {
			return Html.fromHtml(mName);
		}
		// With no hero the name is just the hotkey, such as "Q"; with one it is "<hero name> Q".
		String hero = mPerson == null ? "" : mPerson.mName + " ";
		return Html.fromHtml(hero + mHotkey);
	}

	@Override
	public Spanned getShowDes() {
		return Html.fromHtml(Utils.exist(mHtmlContent) ? mHtmlContent : "");
	}

	@Override
	public String getIconName() {
		// The key names the files, so the attack's key "a" gives "ability_a.jpg" and
		// "ability_a.json".
		return "ability_" + mKey + ".jpg";
	}

	@Override
	public String getJsonName() {
		return "ability_" + mKey + ".json";
	}
}
