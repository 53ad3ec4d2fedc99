/*
 * Loads heroes, items, abilities and gifts from JSON list files into four managers owned by one
 * shared DataParse. Each manager's initAll gives DataParseUtil an SD-card path and an asset path
 * for its list, then builds records and adds them. The ability manager instead reads abilities off
 * the outer hero list, so it depends on heroes. Every manager reads the static context that the
 * constructor stores. updateFreeHero scrapes a web page to tag the free heroes, guarded by a flag
 * that reloading the heroes clears.
 */
package com.velvono.hero300.data;

import android.content.Context;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonComparator;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.DataParseUtil;
import com.velvono.abs.data.AbilityInfo;
import com.velvono.abs.data.AbsAbilityMgr;
import com.velvono.abs.data.AbsDataParse;
import com.velvono.abs.data.AbsItemMgr;
import com.velvono.abs.data.AbsPersonInfoMgr;
import com.velvono.abs.data.Prop;
import com.velvono.abs.data.PropPriceMgr;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.ItemPublishActivity;

import java.util.Collections;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParse extends AbsDataParse {

	private static DataParse _instance = null;
	private static Context _ctx = null;

	/**
	 * The first call creates the shared object; later calls return it and ignore their context.
	 */
	public static DataParse instance(Context ctx) {
		if (_instance == null) _instance = new DataParse(ctx);
		return _instance;
	}
	
	public RegexParser mParse = new RegexParser();
	public GiftMgr mGiftMgr;
	
	/**
	 * Each constructor call overwrites the static context that every manager uses; gifts get an
	 * empty filter key.
	 */
	public DataParse(Context ctx) {
		_ctx = ctx;
		mItemMgr = new ItemMgr(Configure.getEquimentKey(ctx));
		mPersonMgr = new PersonMgr(Configure.getTeamKey(ctx));
		mAbilityMgr = new AbilityMgr(Configure.getAbilityKey(ctx));
		mGiftMgr = new GiftMgr("");
	}
	
	public class PersonMgr extends AbsPersonInfoMgr{

		public PersonMgr(String initKey) {
			super(initKey);
		}
		@Override
		public void initAll() {
			// heroes loaded afresh carry no 周免 mark yet, so the free list is read again
			isUpdatedFreeHeroes = false;
			// An empty Person is used only to supply the JSON folder paths.
			Person p = new Person();
			String fn = p.dirSDCardJson() + Const.FILE_HERO_LIST;
			String fn_assets = p.dirAssetJson() + Const.FILE_HERO_LIST;
			JSONArray json = DataParseUtil.loadJsonArray(_ctx, fn, fn_assets);
			if (json != null) {
				Vector<Person> ps = Person.getPersons(json, _ctx);
				
				for (Person p2 : ps){
					p2.isCirclrAvatar = true;
					// Favourite heroes also carry the 收藏 match key.
					if ( p2.isFav(_ctx) ) {
						p2.addMatchKey("收藏");
					}
					addItem(p2);
				}
			}
			setFilterKeys(new String[]{"全\n部",
					"法\n系",	"物\n理",
					"防\n御", "辅\n助", 
					"远\n程",  "近\n战"
			});
		}
	}

	public class GiftMgr extends AbsPersonMgr {

		public GiftMgr(String filterInfo) {
			super(filterInfo, "");
		}
		
		@Override
		public void initAll() {
			Gift p = new Gift();
			JSONArray json = DataParseUtil.loadJsonArray(_ctx, p.dirSDCardJson() + Const.FILE_GIFT_LIST, p.dirAssetJson() + Const.FILE_GIFT_LIST);
			if (json != null) {
				Vector<Gift> ps = Gift.getGifts(json);
				for (Gift p2 : ps){
					p2.isCirclrAvatar = true;
					addItem(p2);
				}
			}
		}

		@Override
		public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson person) {
			return null;
		}

		@Override
		public String getUMKey(AbsPerson person) {
			return null;
		}
	}	
	
	public class ItemMgr extends AbsItemMgr {

		public ItemMgr(String initKey) {
			super(initKey);
		}
		
		@Override
		public void initAll() {
			Item p = new Item( new JSONObject() );
			JSONArray json = DataParseUtil.loadJsonArray(_ctx, p.dirSDCardJson() + Const.FILE_ITEM_LIST, p.dirAssetJson()+ Const.FILE_ITEM_LIST);
			if (json != null) {
				// The list needs more than 20 entries, so a list of exactly 20 loads nothing and
				// the manager ends with an empty list.
				if ( json.length() > 20 ) { // 最少20个装备
					Vector<Item> ps = Item.getItems(json);
					for (Item p2 : ps){
						p2.isCirclrAvatar = true;
						addItem(p2);
					}
				}
			}
			// Nothing loaded leaves an empty list; mCompareFloat is reset after sorting so the
			// sort key does not leak into later comparisons.
			if (mAllItems == null) mAllItems = new Vector<AbsPerson>();
			Collections.sort(mAllItems, AbsPersonComparator.getInstance(_ctx) );
			for ( AbsPerson a : mAllItems ) {
				a.mCompareFloat = 0;
			}
			// Dropping the cached table makes getPropPriceMgr rebuild it from the reloaded list.
			mPropPriceMgr = null;
		}

		private PropPriceMgr mPropPriceMgr;

		/**
		 * Prices each stat from the list: an item made of nothing with one stat prices that stat,
		 * then each item with several (cheapest first) prices the one stat still unknown.
		 */
		@Override
		public PropPriceMgr getPropPriceMgr() {
			if (mPropPriceMgr == null) {
				String base = "", second = "";
				for (AbsPerson a : mAllItems) {
					// initAll adds only Item objects, so the cast holds for any list it built.
					Item item = (Item) a;
					Vector<Prop> props = item.getProps();
					// An item with no children and one stat line that is not a formula goes to
					// base, and one with two stat lines goes to second. A one-stat item with
					// children fits neither. Keys are joined in list order, as "k1;k2;".
					if (item.mChildren.length == 0 && props.size() == 1 && !props.get(0).isFormula) {
						base += item.mKey + ";";
					} else if (props.size() > 1) {
						second += item.mKey + ";";
					}
				}
				mPropPriceMgr = new PropPriceMgr(this, base, second);
			}
			return mPropPriceMgr;
		}
	}
	
	public class AbilityMgr extends AbsAbilityMgr {

		public AbilityMgr(String initKey) {
			super(initKey);
		}

		@Override
		public void initAll() {
			// Abilities come from the outer object's hero list, so a hero absent there adds
			// nothing.
			Vector<Person> ps = (Vector<Person>) (Vector) DataParse.this.getPersons();
			for ( Person p : ps ) {
				String[] filters = new String[]{"Q", "W", "E", "R", "被动" };
				Vector<AbilityInfo> as = p.getSimpleAbilitys(filters);
				for ( AbilityInfo a : as ) {
					a.isCirclrAvatar = true;
					addItem(a);
				}
			}
			// One shared basic attack, keyed "a", is added after all hero abilities.
			AbilityInfo attack = AbilityInfo.createAttack(true);
			attack.mKey = "a";
			addItem(attack);
		}
	}

	public void cleanItems(){mItemMgr.cleanAll();}
	public void cleanPersons(){mPersonMgr.cleanAll();}
	
	public boolean isUpdatedFreeHeroes = false;
	/**
	 * Runs at most once successfully per loaded hero list (a dropped or reloaded list has lost its
	 * marks): the flag is set only after a hero key is matched, so a failed fetch can be retried.
	 */
	public void updateFreeHero(){
		// A set flag skips the fetch only while heroes are loaded; otherwise the page is read
		// again.
		if ( isUpdatedFreeHeroes && mPersonMgr.isLoaded() ) return;
		// The group captures the hero key between /web/heroes/ and the quote before '><img.
		String regex = "/web/heroes/([^']+)'><img";
		String[] keys = { "key" };
		// Any network or parsing exception is swallowed, leaving heroes already tagged and the
		// flag as they are.
		try {
			HttpToolkit http = new HttpToolkit("http://data.300hero.net/");
			http.DoGet();
			String content = http.GetResponse();
			// Only the part of the page between the current-free-heroes heading and the
			// latest-videos heading is searched.
			content = Utils.getSubString(content, "目前免费英雄", "最新发布的视频", false);
			JSONArray jarray = mParse.decodeData(regex, content, keys);
			for ( int i = 0; i < jarray.length(); i++ ) {
				JSONObject jobj = jarray.optJSONObject(i);
				String key = jobj.optString("key");
				Person p = (Person) mPersonMgr.getByKey(key);
				// A key missing from the local list is skipped.
				if (p == null) continue;
				p.addMatchKey("周免");
				isUpdatedFreeHeroes = true;
			}
		} catch (Exception e) {
		}

	}
}
