/*
 * Builds a publish form inside R.id.contain_group and converts it to and from JSON. The form has a
 * title field, then one group per entry of mGroupCount and mGroupTitles, then an error line. Each
 * group has a row of image slots, a description field and an optional pick button. Tapping a slot
 * opens ItemSelectActivity. onActivityResult stores the returned key as that slot's tag_key,
 * redraws avatars and opens the next empty slot. getJson writes the title and blocks while
 * ErrorMgr collects missing-field lines, and reload fills the form back from JSON.
 */
package com.velvono.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsFragment;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.R;
import com.velvono.common.ui.SearchFeature;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.ItemPublishActivity;
import com.velvono.common.wallpapers.ItemSelectActivity;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ItemPublishFragment extends AbsFragment {

	/**
	 * Attached to the title field and to each group's description field, but only to fields built
	 * after it is set.
	 */
	public View.OnFocusChangeListener mOnFocusChangeListener ; 
	public AbsPersonMgr mDataMgr;
	Vector<GroupInfo> mGroupInfos;
	/**
	 * Read in parallel with mGroupCount: group i gets title mGroupTitles[i] and mGroupCount[i]
	 * visible slots. The build loop runs over mGroupCount.length, so this array must be at least
	 * as long.
	 */
	public String[] mGroupTitles;
	public int[] mGroupCount;
	/**
	 * The container the form was last built into; initContain compares it with the current view to
	 * detect a rebuilt view.
	 */
	ViewGroup mContain;

	private ErrorMgr mErrorMgr;

	public ItemPublishFragment(AbsPersonMgr dataMgr, String[] groupTitles, int[] groupCount) {
		mDataMgr = dataMgr;
		mGroupTitles = groupTitles;
		mGroupCount = groupCount;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.item_publish_fragment, container,
				false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are built here rather than in onCreateView because initContain needs
		// getActivity() and findViewById on the inflated view.
		initViews();
	}

	@Override
	protected void initViews() {
		initContain();
	}

	private void initContain() {
		// Builds the form once per fragment view; a view built again (the fragment detached and
		// attached) gets a new form, which the subclasses reload.
		if (mContain != findViewById(R.id.contain_group)) {
			mContain = (ViewGroup) findViewById(R.id.contain_group);

			// A fresh list drops the GroupInfos that point at the old view's widgets.
			mGroupInfos = new Vector<GroupInfo>();
			// Title field labelled "标题" (title) with an empty default.
			mEidtTitle = new SearchFeature(mThis, "标题", "");
			// Into this form, not the first view of that id in the activity (a build shown on the
			// hero's 原创 tab holds one too).
			mContain.addView(mEidtTitle.getView());
			mEidtTitle.showNoKeyboard();
			// Listener is attached only if mOnFocusChangeListener was set before the views were
			// built; setting it later has no effect on existing fields.
			setOnFocusChangeListener( mEidtTitle.editTxt ) ;  
			mEidtTitle.hideBtn();
			for (int i = 0; i < mGroupCount.length; i++) {
				int count = mGroupCount[i];
				String groupTitle = mGroupTitles[i];
				// Groups are appended in array order, so mGroupInfos index i matches block i in
				// the JSON.
				mContain.addView(initContain(count, groupTitle));
			}

			TextView errorText = (TextView) LayoutInflater.from(
					getActivity()).inflate(R.layout.text_item_smaller, null);
			mContain.addView(errorText);
			// The error line sits at the bottom of the form and starts hidden (see the ErrorMgr
			// constructor).
			mErrorMgr = new ErrorMgr(errorText);

		}

	}

	/**
	 * True when a group title mentions account, ID, player or nickname. For example, "玩家昵称"
	 * matches, and getJson then requires that group's description.
	 */
	public static boolean isPlayerName(String group) {
		return group.contains("帐号") || group.contains("ID")|| group.contains("玩家")|| group.contains("昵称");
	}

	/**
	 * Does nothing until the form exists (mEidtTitle null). Every group is cleared first, so
	 * groups with no matching block end up empty, and the title is set to "" when the text fails
	 * to parse.
	 */
	public void reload(String item_info) {
		if (mEidtTitle != null) {
			mErrorMgr.reset();
			JSONObject json = JsonUtils.obj(item_info);
			// 这是出错的时候
			if (json == null) {
				mEidtTitle.setSearhDefault("");
				for (GroupInfo groupInfo : mGroupInfos) {
					groupInfo.reset();
				}
			} else {
				mEidtTitle.setSearhDefault(json.optString("title"));
				JSONArray blocks = json.optJSONArray("blocks");
				for (GroupInfo groupInfo : mGroupInfos) {
					groupInfo.reset();
				}
				if (blocks != null) {
					for (int i = 0; i < blocks.length(); i++) {
						// Matching is by position only. The block's "name" can replace the group's
						// title (see GroupInfo.init).
						mGroupInfos.get(i).init(blocks.optJSONObject(i));
					}
				}
			}
			// 重现show一下
			refreshAvatar();
		}

	}

	
	
	/**
	 * The count and title tags on the slot container let selectAgain recover them from any slot's
	 * parent. Every child of contain_add is treated as an ImageView.
	 */
	private View initContain(int count, final String title) {
		View result = getActivity().getLayoutInflater().inflate(
				R.layout.item_publish_group, null);
		ViewGroup vg = (ViewGroup) result.findViewById(R.id.contain_add);

		vg.setTag(R.id.tag_count, count);
		vg.setTag(R.id.tag_title, title);
		for (int i = 0; i < vg.getChildCount(); i++) {
			ImageView child = (ImageView) vg.getChildAt(i);
			child.setTag(R.id.tag_index, i);

			// For example, with count 3 and six slots, slots 0 to 2 show and slots 3 to 5 are
			// gone.
			Utils.setGone(child, i >= count);

			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int idx = (Integer) v.getTag(R.id.tag_index);
					viewItemsSelectActivity(v, title, idx);
				}
			});
			child.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// A long press on a filled slot shows the person's detail. On an empty slot it
					// returns false, leaving the press unconsumed.
					AbsPerson p = getItem(v);
					if (p != null) {
						p.viewDetail(mThis);
						return true;
					}

					return false;
				}
			});
			showAvatar(child);

		}
		TextView txtTitle = (TextView) result.findViewById(R.id.txt_title);
		txtTitle.setText(title);
		EditText editDes = (EditText) result.findViewById(R.id.txt_des);
		View btnSelect = result.findViewById(R.id.btn_select);
		
		// The GroupInfo constructor decides whether the pick button shows and whether the
		// description becomes mandatory.
		mGroupInfos.add(new GroupInfo(title, vg, editDes, btnSelect));
		setOnFocusChangeListener( editDes ) ;  
		return result;
	}

	private void setOnFocusChangeListener(EditText editText) {
		if (mOnFocusChangeListener !=null ){
			editText.setOnFocusChangeListener( mOnFocusChangeListener );
		}
	}

	/**
	 * The slot's tag_key is resolved through mDataMgr. ic_null is shown when the slot has no key
	 * or the key is unknown.
	 */
	private void showAvatar(ImageView child) {
		AbsPerson p = getItem(child);

		if (p != null) {
			child.setImageBitmap(p.getAvatar(mThis));
		} else {
			child.setImageResource(R.drawable.ic_null);
		}
	}

	private SearchFeature mEidtTitle;

	/**
	 * Redraws every slot of every group, including gone ones.
	 */
	private void refreshAvatar() {
		for (GroupInfo groupInfo : mGroupInfos) {
			for (int i = 0; i < groupInfo.mVG.getChildCount(); i++) {
				ImageView child = (ImageView) groupInfo.mVG.getChildAt(i);
				showAvatar(child);
			}
		}
	}



	/**
	 * Static map from a group title to its ";"-separated choices. GroupInfo reads it while the
	 * form is built, so it must be filled beforehand.
	 */
	public static HashMap<String, String> mInputToSelectMap;

	public static void showSelect(String title,
			final GridSelectActivity.onDoneListener ondone,final Activity act) {

		// Any choice containing "index" has that word removed and turns on a second zone grid. For
		// example, "Aindex;B" gives the keys "A" and "B". Picking either then opens "<choice>1区"
		// to "<choice>250区".
		String[] keys = mInputToSelectMap.get(title).split(";");

		boolean need_show_idx = false;
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			if (key.contains("index")) {
				need_show_idx = true;
				keys[i] = key.replace("index", "");
			}
		}

		final boolean needShowIndex = need_show_idx;

		// 如果含有index，再显示1-250区的选择
		GridSelectActivity.showSelect(act, new GridSelectActivity.onDoneListener() {

			@Override
			public void onDone(String obj, int index) {
				// A negative index is ignored, so ondone never fires for it.
				if (index >= 0) {
					if (needShowIndex) {
						showIndexSelect(obj, ondone,250,act);
					} else {
						ondone.onDone(obj, index);
					}
				}

			}
		}, keys, title);

	}

	/**
	 * Builds max labels, pre+1+"区" through pre+max+"区". The picked label and its 0-based index go
	 * straight to ondone.
	 */
	private static void showIndexSelect(final String pre,
			final GridSelectActivity.onDoneListener ondone, int max, Activity act) {
		String[] idxs = new String[max];
		for (int i = 1; i <= max; i++) {
			idxs[i - 1] = pre + i + "区";
		}

		GridSelectActivity.showSelect(act, new GridSelectActivity.onDoneListener() {

			@Override
			public void onDone(String obj, int index) {
				ondone.onDone(obj, index);

			}
		}, idxs);

	}

	public String getKey(View v) {
		// tag_key holds the slot's chosen key; null marks an empty slot.
		Object obj = v.getTag(R.id.tag_key);
		if (obj != null) {
			return obj.toString();
		}
		return null;

	}

	public AbsPerson getItem(View v) {
		String key = getKey(v);
		if (key != null) {
			return mDataMgr.getByKey(key);
		}
		return null;
	}

	/**
	 * The slot whose picker is open. viewItemsSelectActivity sets it, and onActivityResult reads
	 * it when the key comes back.
	 */
	private View mCurrentSeleteView;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any request code is accepted; only an OK result carrying data fills the slot.
		if (resultCode == Activity.RESULT_OK && data != null) {

			if (mCurrentSeleteView != null) {
				String key = data.getStringExtra("key");
				mCurrentSeleteView.setTag(R.id.tag_key, key);
				refreshAvatar();
				selectAgain();
				try {
					// Called only to rebuild the error hint for the new state. The result is
					// discarded, and any exception skips showing the hint.
					getJson();
					mErrorMgr.show();
				} catch (Exception e) {
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Chains picks through a group. After slot idx is filled, the picker opens for idx+1 if it is
	 * below the count and still empty. For example, with count 3, filling slot 0 opens slot 1 and
	 * filling slot 2 stops. mCurrentSeleteView then moves to the new slot.
	 */
	private void selectAgain() {
		View v = mCurrentSeleteView;
		if (v != null) {
			ViewGroup vg = (ViewGroup) v.getParent();
			int count = (Integer) vg.getTag(R.id.tag_count);
			String title = (String) vg.getTag(R.id.tag_title);
			int idx = (Integer) mCurrentSeleteView.getTag(R.id.tag_index);
			idx++;
			if (idx < count) {
				v = vg.getChildAt(idx);
				if (getKey(v) == null) {
					viewItemsSelectActivity(v, title, idx);
				}
			}
		}

	}

	private void viewItemsSelectActivity(View v, String title, int idx) {

		// The picker title carries the 1-based slot number; for example, group "出装" slot index 1
		// gives "出装 (2)".
		ItemSelectActivity.view(mThis, mDataMgr, title + " (" + (idx + 1) + ")");
		mCurrentSeleteView = v;
	}

	public JSONObject getJson() throws JSONException {
		return getJson(true);
	}

	public boolean isError(){
		// Reflects the last reset or check; it does not re-run the checks.
		return mErrorMgr.isError(false);
	}
	public void showError(){
		mErrorMgr.show();
	}

	/**
	 * Rebuilds the error hint from scratch; with encodeKey true each key is passed through
	 * ItemPublishActivity.encodeKey.
	 */
	public JSONObject getJson(boolean encodeKey ) throws JSONException {
		
		// The reset comes first, so the hint lists only what this pass finds missing.
		mErrorMgr.reset();
		JSONObject json = new JSONObject();
		// An empty title adds the line "标题未填写完善".
		mErrorMgr.check("标题",mEidtTitle.getContent());
		json.put("title", mEidtTitle.getContent());
		JSONArray jBlocks = new JSONArray();
		json.put("blocks", jBlocks);

		for (GroupInfo groupInfo : mGroupInfos) {
			jBlocks.put(getJson(groupInfo,encodeKey));
		}

		return json;
	}

	public String getTitle() {
		return mEidtTitle.getContent();
	}

	/**
	 * Only visible slots count. Each empty visible slot reports the group once, because ErrorMgr
	 * skips duplicates. The "des" and "items" entries are omitted when empty.
	 */
	private JSONObject getJson(GroupInfo groupInfo , boolean encodeKey) throws JSONException {
		JSONObject jData = new JSONObject();
		jData.put("name", groupInfo.mTitle);
		if (Utils.exist(groupInfo.getDes())) {
			jData.put("des", groupInfo.getDes());
		}
		JSONArray items = new JSONArray();

		for (int i = 0; i < groupInfo.mVG.getChildCount(); i++) {
			View child = groupInfo.mVG.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				String key = getKey(child);
				if (key != null) {
					if ( encodeKey ){
						key = ItemPublishActivity.encodeKey(key);
					}
					items.put(key);
				} else {
					mErrorMgr.check( groupInfo.mTitle,null);
				}
			}
		}
		// 有选择项或与帐号相关的组，描述必须填写
		if ( groupInfo.mEditDes.getTag()!=null || isPlayerName( groupInfo.mTitle )){
			mErrorMgr.check( groupInfo.mTitle,groupInfo.mEditDes.getText().toString());
		}

		if (items.length() > 0) {
			jData.put("items", items);
		}
		return jData;
	}

	/**
	 * Returns the persons chosen in the last group, or an empty vector when the form has no
	 * groups.
	 */
	public Vector<AbsPerson> getLastGroupItem() {
		Vector<AbsPerson> result = new Vector<AbsPerson>();
		int count = mGroupInfos.size();
		if (count == 0) {
			// 大哥你啥也不选，叫我如何是好
		} else {
			GroupInfo info = mGroupInfos.get(count - 1);
			result = info.getItems();
		}
		return result;
	}

	// 跳转到sahre post界面
	public void viewPublishActivity(AbsPerson data, Handler handler) {
		String json = null ;
		try {
			// Keys go out unencoded here. If serialisation throws, json stays null and the publish
			// screen still opens.
			JSONObject jobj = getJson(false);
			if ( jobj!=null ){
				json = jobj.toString (); 
			}
		} catch (Exception e) {
		}
		ItemPublishActivity.view(getActivity(), mDataMgr, data, mGroupCount,
				mGroupTitles, handler, json);
	}

	/**
	 * errorHint accumulates lines of the form "<title>未填写完善\n" (not filled in). A non-empty hint
	 * is the error state, and show toggles the line's visibility to match.
	 */
	public class ErrorMgr {

		private TextView txtDisplayError;
        String errorHint = "" ;
		public ErrorMgr(TextView textView) {

			txtDisplayError = textView;
			txtDisplayError.setTextColor(getResources().getColor(
					R.color.txt_orange));
			Utils.setGone(txtDisplayError, true);

		}

		public void reset() {
			errorHint = "" ;
			show ();
		}
		
		public void check(String title,String text ) {
			// The check on the whole line avoids repeating a title.
			if (!Utils.exist(text) && !("\n" + errorHint).contains("\n" + title + "未填写完善\n")) {
				errorHint += title + "未填写完善\n";
			}
			show();
		}
	
		public void show() {
			if (txtDisplayError != null && isError()) {
				txtDisplayError.setText(errorHint);
				Utils.setGone(txtDisplayError, false);
			} else {
				Utils.setGone(txtDisplayError, true);
			}
		}
		
		public boolean isError(){
			return isError(false);
		}
		
		/**
		 * With showToast true the hint is toasted even when it is empty.
		 */
		public boolean isError(boolean showToast){
			boolean result =  Utils.exist(errorHint) ;
			if ( showToast) {
				Utils.ToastShow(getActivity(),errorHint);
			}
			return result;
		}

	}

	public class GroupInfo {
		private ViewGroup mVG;
		private EditText mEditDes;
		private String mTitle;
		private View mBtnSelect;

		/**
		 * Clears keys only on visible slots; gone slots keep theirs, but getJson skips them.
		 */
		public void reset() {
			mEditDes.setText("");

			for (int i = 0; i < mVG.getChildCount(); i++) {
				View child = mVG.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE) {
					child.setTag(R.id.tag_key, null);
				}
			}
		}

		/**
		 * Item i is written to slot i, whether or not that slot is visible. "des" passes through
		 * Html.fromHtml.
		 */
		public void init(JSONObject jsonObject) {
			if (jsonObject != null) {
				mEditDes.setText(Html.fromHtml( jsonObject.optString("des")));
				mTitle = jsonObject.optString("name",mTitle );

				JSONArray items = jsonObject.optJSONArray("items");
				if (items != null) {
					for (int i = 0; i < items.length(); i++) {
						View child = mVG.getChildAt(i);
						child.setTag(R.id.tag_key, items.optString(i));
					}
				}
			}
		}

		public String getDes() {
			String des = mEditDes.getText().toString();
			if (!Utils.exist(des)) {
				des = "";
			}
			return des;
		}

		public GroupInfo(String title, ViewGroup vg, EditText txt, View btn) {
			mTitle = title;
			mVG = vg;
			mEditDes = txt;
			mBtnSelect = btn;
			initSelect();
		}

		/**
		 * When the map has this title, the button is shown, and a picked choice replaces the
		 * description text. The title is also tagged on the description field, which makes the
		 * description mandatory in getJson.
		 */
		public void initSelect() {
			if (mInputToSelectMap != null
					&& mInputToSelectMap.containsKey(mTitle)) {
				Utils.setGone(mBtnSelect, false);
				mBtnSelect.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showSelect(mTitle,
								new GridSelectActivity.onDoneListener() {

									@Override
									public void onDone(String obj, int index) {
										if (index >= 0) {
											mEditDes.setText(obj);
										}

									}
								},getActivity() );
					}
				});

				mEditDes.setTag(mTitle);
			} else {
				Utils.setGone(mBtnSelect, true);
			}

		}

		/**
		 * Collects the persons from every slot with a known key, gone slots included.
		 */
		public Vector<AbsPerson> getItems() {

			Vector<AbsPerson> result = new Vector<AbsPerson>();
			int count = mVG.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = mVG.getChildAt(i);
				AbsPerson p = getItem(child);
				if (p != null) {
					result.add(p);
				}
			}
			return result;
		}

	}

}
