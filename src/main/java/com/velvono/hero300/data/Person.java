/*
 * Hero records built from JSON by the base decoder plus coin and diamond prices, shown with price
 * icons and opening a detail screen. getSkillToPick loads a hero's abilities on demand and returns
 * them with a basic attack for picking.
 */
package com.velvono.hero300.data;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.AbilityInfo;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.hero300.PersonDetailActivity;
import com.velvono.hero300.R;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Person extends AbsPersonInfo{

	/**
	 * A missing coin or diamond field becomes an empty string, which getPrice then leaves out.
	 */
	public Person(JSONObject jobj) {
		super();
		decode(jobj);
		mCoin = jobj.optString("coin");
		mDiamon = jobj.optString("diamond");
	}

	public Person() {}
	
	public String mCoin = "";
	public String mDiamon = "";

	public static Vector<Person> getPersons(JSONArray jarray, Context ctx) {
		// Prepares the shared image getter before building, since getNameExifs passes it to
		// Html.fromHtml to draw the price icons.
		AbsPersonInfo.initImageGetter(ctx);
		Vector<Person> result = new Vector<Person>();
		if (jarray != null && jarray.length() > 0) {	
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jitem = jarray.optJSONObject(i);
				Person p = new Person(jitem);
				result.add(p);
			}
		}
		return result;
	}

	@Override
	public Spanned getShowName() { return Html.fromHtml(mName);	}
	@Override
	public String getIconName() { return "hero_" + mKey + ".jpg"; }
	@Override
	public String getJsonName() { return "hero_" + mKey + ".json"; }
	
	@Override
	public void decode(JSONObject jobj) {
		super.decode(jobj);
	}
	
	@Override
	public Spanned getNameExifs() {
		String exif = getPrice();
		return Html.fromHtml(exif, imageGetter, null);
	}
	
	
	
	public String getPrice() {
		String result = "";
		// A coin price of "4800" alone gives the gold icon followed by 4800. With a diamond price
		// too, a <br> and the diamond part follow; a diamond price alone starts with <br>.
		if ( Utils.exist(mCoin)) result += StyleUtil.image(R.drawable.icon_gold) + mCoin;
		String gap = "<br>";
		if ( Utils.exist(mDiamon)) result += gap+ StyleUtil.image(R.drawable.icon_diamond) + mDiamon;
		return result;
	}	
	
	@Override
	public void viewDetail(Context act) {
		PersonDetailActivity.viewActivity(act, this);
	}
	
	@Override
	public void viewDetail(Context act, Vector<AbsPerson> persons, int index) {
		PersonDetailActivity.viewActivity(act, persons, index, PersonDetailActivity.class);
	}

	@Override
	public Vector<AbsPerson> getSkillToPick() {
		Vector<AbsPerson> result;
		// Details load on demand; if mAbilities is still null afterwards, an empty list is
		// returned.
		if ( mAbilities == null ) {
			loadDetail(UMengSnsUtil.instance().getActivity());
			getAbilities();
		}
		if ( mAbilities == null ) {
			result = new Vector<AbsPerson>();
		}else {
			result = new Vector<AbsPerson>();
			// Index 0 is skipped, so five abilities give entries 1 to 4, plus the attack, five in
			// all.
			for ( int i = 1; i < mAbilities.size(); i++ ) {
				AbilityInfo ab = mAbilities.get(i);
				result.add(ab);
			}
			AbilityInfo attack = AbilityInfo.createAttack();
			attack.mKey = "a";
			if ( result.size() > 0 ) {
				// The attack takes the avatar style of the first picked ability, when there is
				// one.
				attack.isCirclrAvatar = result.get(0).isCirclrAvatar;
			}
			result.add(attack);
		}
		return result;
	}
}
