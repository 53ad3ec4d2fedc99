/*
 * Opens the simulator screen in one of two ways: from section titles and slot counts given
 * directly, or from a json document whose "blocks" array supplies them. Both static view methods
 * store their inputs in static fields before starting the activity, and onCreate reads those
 * fields to build the one EquimentSimulateFragment, so a view call must come before the activity
 * is created. Only the json route puts a "json" extra on the intent, which switches the fragment
 * into view mode and hands it the stored person.
 */
package com.velvono.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.base.fragment.EquimentSimulateFragment;
import com.velvono.common.R;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquimentSimulateActivity extends AbsActivity {


	private static AbsPersonMgr mMgr = null;

	private static int[] mCounts = null;

	private static String[] mTitles = null;

	/**
	 * 装备模拟器从配置界面到使用界面
	 */
	public static void view(Context act, AbsPersonMgr mgr, String[] titles, int[] counts) {
		mMgr = mgr;
		mTitles = titles;
		mCounts = counts;
		viewActivity(act, EquimentSimulateActivity.class);
	}

	private static AbsPersonInfo mPerson = null;

	public static void view(Context act, AbsPersonMgr mgr, AbsPersonInfo person, String json) {
		mMgr = mgr;
		boolean success = false;
		// Example: {"blocks":[{"name":"A","items":[1,2]},{"name":"B"}]} gives titles [A,B] and
		// counts [2,0], and success is true because at least one block has an items array; a block
		// without one keeps count 0. Without a "blocks" array the static fields keep their old
		// values and only the toast is shown.
		JSONArray array = JsonUtils.obj(json).optJSONArray("blocks");

		if (array != null) {
			int len = array.length();
			mTitles = new String[len];
			mCounts = new int[len];
			mPerson = person;
			for (int i = 0; i < len; i++) {
				JSONObject info = array.optJSONObject(i);
				mTitles[i] = info.optString("name");

				JSONArray items = info.optJSONArray("items");
				if (items != null) {
					mCounts[i] = items.length();
					success = true;
				}
			}
		}

		if (success) {
			Intent intent = new Intent(act, EquimentSimulateActivity.class);
			intent.putExtra("json", json);
			act.startActivity(intent);
		} else {
			Utils.ToastShow(act, "数据错误" + json);
		}

	}

	EquimentSimulateFragment mEquimentSimulateFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The simulator's fragment is made anew below, never restored.
		super.onCreate(null);
		setContentView(R.layout.abs_fragment);
		mEquimentSimulateFragment = new EquimentSimulateFragment(mMgr, mTitles, mCounts);
		addFragment(R.id.contain_fragment, mEquimentSimulateFragment);
		String json = getIntent().getStringExtra("json");
		if (Utils.exist(json)) {
			mEquimentSimulateFragment.inViewMode(json);
			mEquimentSimulateFragment.mPerson = mPerson;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment was created in onCreate, so it exists by the time any result comes back
		// here.
		mEquimentSimulateFragment.onActivityResult(requestCode, resultCode, data);
	}

}
