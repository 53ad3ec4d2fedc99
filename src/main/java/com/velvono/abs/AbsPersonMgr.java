/*
 * Keeps a lazily loaded list of persons for one topic and lets callers look them up, filter them,
 * pick one at random or match them against article titles. The first call to getAll runs the
 * subclass initAll and registers this manager in a static registry under its share key. addItem
 * keeps the vector and a lower-cased key map in step. The static helpers derive per-person key
 * strings and GlobeUMInfo values from a person's key or name. The filter string is stored on the
 * manager, so getAll(filter) and getAllByFilter share it.
 */
package com.velvono.abs;

import android.content.Context;

import com.velvono.abs.data.PropPriceMgr;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.ItemPublishActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

public abstract class AbsPersonMgr {
	public static final String TXT_SHARE_ITEM = "创建出装方案";
	public static final String TXT_SHARE_RUNE = "搭配符文";
	public static final String TXT_SHARE_SKILL = "分享连招心得";

	public static final String GLOBE_SHARE_ITEM = "globe_share_item";
	public static final String GLOBE_SHARE_RUNE = "globe_share_rune";
	public static final String GLOBE_SHARE_SKILL = "globe_share_skill";
	public static final String GLOBE_SHARE_TEAM = "globe_share_team";

	/*** 按 key 保存已加载的 mgr */
	private static HashMap<String, AbsPersonMgr> mMaps;

	/**
	 * Creates the registry on first use. A key that is already present keeps its first manager, so
	 * registering again under the same key does not replace it.
	 */
	public static void addMap(String key, AbsPersonMgr obj) {
		if (mMaps == null) {
			mMaps = new HashMap<String, AbsPersonMgr>();
		}
		if (!mMaps.containsKey(key)) {
			mMaps.put(key, obj);
		}
	}

	private final static String test = "";

	/**
	 * Null until loaded. getAll and isLoaded treat null as not loaded, and cleanAll resets it.
	 */
	protected Vector<AbsPerson> mAllItems;

	/**
	 * Filled only by addItem with lower-cased keys, so persons that reach mAllItems any other way
	 * are not in this map.
	 */
	private HashMap<String, AbsPerson> mAllItemsMap;

	private String[] mKeysToFilter;

	private String mFilter = "";

	private Vector<AbsPerson> mSelectable;

	protected String mTopicKey;

	/**
	 * shareKey also becomes the registry key used when getAll first loads.
	 */
	public AbsPersonMgr(String topID, String shareKey) {
		mTopicKey = topID;
		mGlobeShareKey = shareKey;
	}

	public void setTopicKey(String key) {
		mTopicKey = key;
	}

	protected String mGlobeShareKey;

	public static AbsPersonMgr getMap(String key) {
		return mMaps.get(key);
	}

	public abstract String getUMKey(AbsPerson obj);

	/***
	 * 内容统一定为人名 + 出装/符文/连招
	 * 
	 * @param p
	 * @return
	 */
	protected static ItemPublishActivity.GlobeUMInfo getUMItemGlobeInfo(AbsPerson p) {
		// Each helper pairs one GLOBE_SHARE_* key with the person's name plus a suffix; for
		// example, name X gives X出装 under GLOBE_SHARE_ITEM.
		return new ItemPublishActivity.GlobeUMInfo(GLOBE_SHARE_ITEM, p.mName + "出装");
	}

	protected static ItemPublishActivity.GlobeUMInfo getUMRuneGlobeInfo(AbsPerson p) {
		return new ItemPublishActivity.GlobeUMInfo(GLOBE_SHARE_RUNE, p.mName + "符文");
	}

	protected static ItemPublishActivity.GlobeUMInfo getUMSkillGlobeInfo(AbsPerson p) {
		return new ItemPublishActivity.GlobeUMInfo(GLOBE_SHARE_SKILL, p.mName + "连招");
	}

	protected static ItemPublishActivity.GlobeUMInfo getUMTeamGlobeInfo(String title) {
		return new ItemPublishActivity.GlobeUMInfo(GLOBE_SHARE_TEAM, title);
	}

	public static String getUMRuneKey(AbsPerson p) {
		// For example, a person with key abc gives abc_share_rune.
		return p.mKey + "_share_rune";
	}

	public static String getUMItemKey(AbsPerson p) {
		return p.mKey + "_share_items";
	}

	public static String getUMSkillKey(AbsPerson p) {
		return p.mKey + "_share_skills";
	}

	public static String getUMTeamKey(String key) {
		return "team_" + key;
	}

	public String getTopicKey() {
		return mTopicKey;
	}

	public String getGlobeShareKey() {
		return mGlobeShareKey;
	}

	public String[] getKeysToFilter() {
		return mKeysToFilter;
	}

	/****
	 * 收集数据中出现的所有筛选关键字 (以 "/" 分隔)
	 * 
	 * @return
	 */
	public String[] getFilterKeysInData() {
		// The JSONObject works as a set: putting each part with an empty value drops duplicates.
		// For example, filters "A/B" and "B/C" give the keys A, B and C.
		JSONObject jojb = new JSONObject();
		for (AbsPerson item : mAllItems) {
			for (String s : item.mFilters) {
				// A failure on one filter string skips only that string.
				try {
					String[] arr = s.split("/");
					for (String f : arr) {
						jojb.put(f, "");
					}
				} catch (Exception e) {
				}
			}
		}
		String[] result = new String[jojb.names().length()];
		for (int i = 0; i < jojb.names().length(); i++) {
			String filter = jojb.names().optString(i);
			result[i] = filter;
		}
		return result;
	}

	public void setFilterKeys(String[] keys) {
		this.mKeysToFilter = keys;
	}

	public void setFilter(String filter) {
		// Blanks are stripped before storing, so matching uses the compacted string.
		filter = RegexParser.removeAllBlank(filter);
		this.mFilter = filter;
	}

	public String getFilter() {
		return mFilter;
	}

	public void deleteFilter() {
		mFilter = null;
	}

	public Vector<AbsPerson> getAll() {
		// The first access loads through the subclass and registers this manager. Later calls
		// return the cached vector until cleanAll.
		if (mAllItems == null) {
			initAll();
			addMap(mGlobeShareKey, this);
		}
		return mAllItems;
	}

	public Vector<AbsPerson> getSelectable() {
		return mSelectable != null ? mSelectable : getAll();
	}

	public void setSelectable(Vector<AbsPerson> mSelectable) {
		this.mSelectable = mSelectable;
	}

	/****
	 * 获取根据筛选过滤的结果集
	 * 
	 * @param filter
	 * @return
	 */
	public Vector<AbsPerson> getAll(String filter) {
		Vector<AbsPerson> result = new Vector<AbsPerson>();
		// Side effect: the argument becomes the stored filter, so getAllByFilter repeats it
		// afterwards.
		setFilter(filter);
		for (AbsPerson item : getAll()) {
			if (item.isMatch(mFilter)) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * 根据searchName 进行返回
	 * 
	 * @param name
	 * @return
	 */
	public AbsPerson getBySearhName(String name) {
		return AbsPerson.getBySearchName(getAll(), name);
	}

	/****
	 * 排序
	 * 
	 * @param ctx
	 */
	protected void sortByPrice(Context ctx) {
		// Sorts mAllItems in place, so it must already be loaded.
		Collections.sort(mAllItems, AbsPersonComparator.getInstance(ctx));
	}

	public Vector<AbsPerson> getAllByFilter() {
		return getAll(mFilter);
	}

	public abstract void initAll();

	public void cleanAll() {
		mAllItems = null;
		mAllItemsMap = null;
	}

	public boolean isLoaded() {
		return mAllItems != null;
	}

	public AbsPerson getByKey(String key) {
		getAll();
		return AbsPerson.getByKey(getAll(), key);
	}

	public AbsPerson getByKeyInMap(String key) {
		getAll();
		// addItem stores lower-cased keys and this key is not converted, so a match needs a
		// lower-case key.
		return mAllItemsMap.get(key);
	}

	public boolean hasItem(String key) {
		getAll();
		// If nothing was added through addItem, the map is null and the result is false.
		return mAllItemsMap == null ? false : mAllItemsMap.containsKey(key);
	}

	public AbsPerson getByName(String name) {
		return AbsPerson.getByName(getAll(), name);
	}

	public void addItem(AbsPerson p) {
		addItem(-1, p);
	}

	/***
	 * index 小于0时追加到末尾
	 * 
	 * @param index
	 * @param p
	 */
	public void addItem(int index, AbsPerson p) {
		// Both containers are created on the first add. A key that differs only in case replaces
		// the map entry, but the vector gets a second element.
		if (mAllItemsMap == null) {
			mAllItemsMap = new HashMap<String, AbsPerson>();
		}
		mAllItemsMap.put(p.mKey.toLowerCase(), p);
		if (mAllItems == null) {
			mAllItems = new Vector<AbsPerson>();
		}
		// A negative index appends. An index greater than size makes Vector.add throw.
		if (index >= 0) {
			mAllItems.add(index, p);
		} else {
			mAllItems.add(p);
		}
	}

	public AbsPerson getRandom() {
		getAll();
		return getRandom(mAllItems);
	}

	public static AbsPerson getRandom(Vector<AbsPerson> persons) {
		AbsPerson result = null;
		// A null or empty vector gives null.
		if (persons == null || persons.size() == 0) {
		} else {
			int size = persons.size();
			// Math.random is in [0,1), so size 5 with 0.97 gives 4. The clamp bounds the index at
			// size-1.
			int index = (int) (size * Math.random());
			if (index >= size) {
				index = size - 1;
			}
			result = persons.get(index);
		}
		return result;
	}

	public abstract ItemPublishActivity.GlobeUMInfo getGlobeInfo(
			AbsPerson person);

	public PropPriceMgr getPropPriceMgr() {
		// Subclasses without prices inherit null.
		return null;
	}

	/***
	 * 看看文章是否是匹配了,如果有就关系起来
	 * 
	 * @param title
	 * @return
	 */
	public AbsPerson searchInTitle(String title) {
		// Returns the first person, in list order, whose name or title occurs in the title. getAll
		// is not called here, so the list must already be loaded.
		for (AbsPerson person : mAllItems) {
			if (isMatchTitle(person.mName, title) || isMatchTitle(person.mTitle, title)) {
				return person;
			}
		}
		return null;
	}

	private boolean isMatchTitle(String in, String title) {
		// Both strings must be non-null and the name must pass Utils.exist before the substring
		// test.
		return in != null && title != null && Utils.exist(in)
				&& title.contains(in);
	}
}
