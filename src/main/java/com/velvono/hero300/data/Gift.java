/*
 * Gift records decoded from a JSON list, each matched by its type and name, shown as HTML name and
 * description text, and opening a comment page when viewed. getGifts builds the list that the gift
 * manager loads.
 */
package com.velvono.hero300.data;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.velvono.abs.AbsPerson;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.wallpapers.UMCommentListActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gift extends AbsPerson {
	
	public String mTypes;
	public String mInfo;

	public Gift() {
		super();
	}
	/**
	 * optString gives an empty string for a missing field, so a partial object still builds.
	 */
	public Gift(JSONObject jobj) {
		super();
		this.mName = jobj.optString("name");
		this.mKey = jobj.optString("key");
		this.mTypes = jobj.optString("type");
		this.mIcon = jobj.optString("icon");
		this.mInfo = jobj.optString("info");
	}
	
	public static Vector<Gift> getGifts(JSONArray jarray) {
		Vector<Gift> result = new Vector<Gift>();
		if (jarray != null && jarray.length() > 0) {

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jitem = jarray.optJSONObject(i);
				Gift item = new Gift(jitem);
				// A gift of type "t" named "n" gets the match key "t@n".
				String massage = item.mTypes + "@" + item.mName;
				item.setMatchKey( massage );
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public Spanned getShowName() {
		return Html.fromHtml(StyleUtil.getColorFont(mName, false) + "<br>" + StyleUtil.formatNumber(mInfo));
	}
	
	@Override
	public String getSDCardDir() { return Const.DIR;	}

	public String[] mParents;
	public String[] mChildren;

	@Override
	public String getIconName() { return "gift_" + mKey + ".jpg"; }
	@Override
	public String getJsonName() { return "gift_" + mKey + ".json";	}
	@Override
	public Spanned getShowDes() { return Html.fromHtml(StyleUtil.formatNumber(mProp) + "<br>" + StyleUtil.formatNumber(mInfo)); }

	public String mPrice;
	public String mPrice_total;
	public String mProp;
	
	@Override
	public void viewDetail(Context act) {
		// Opens the comment list titled with the gift's name, then also runs the base detail view.
		UMCommentListActivity.viewActivity(act, "gift_comment", "对[" + mName + "]的评价", "对[" + mName + "]的评价:");
		super.viewDetail(act);
	}
}
