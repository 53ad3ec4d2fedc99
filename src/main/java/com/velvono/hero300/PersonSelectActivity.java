/*
 * Runs the app's main screen, a set of panes picked by the right-hand buttons and mapped to
 * container views in initMainMap. onClickKey builds each pane's fragment or view on the first
 * visit to that pane; later visits only pass it the page or filter. The "数据" pane holds three
 * pages of hero, item and gift lists, and each page loads its data by setting a filter on the
 * DataParse object and reading the filtered result. The "战绩" pane looks up a player by nickname on
 * a background thread, opens the result URL on the UI thread, and keeps the nickname in a history
 * list shown newest first. onCreate sets mParse before the first onClickKey, because several panes
 * read it.
 */
package com.velvono.hero300;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.abs.AbsAdapter;
import com.velvono.abs.AbsMainActivity;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.Hold;
import com.velvono.base.fragment.BaseMainFragment;
import com.velvono.base.fragment.BaseVideoFragment;
import com.velvono.base.fragment.FilterFragment;
import com.velvono.base.fragment.MainNewsFragment;
import com.velvono.base.fragment.ShowAfterSelectFragment;
import com.velvono.common.mmadview.CPAdMgr;
import com.velvono.common.ui.PublishFriendView;
import com.velvono.common.ui.SearchFeature;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.AlertDialogs;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.ZDLMgr;
import com.velvono.hero300.ui.HeroNewsListView;
import com.velvono.video.ui.VideoGridView;

import java.util.Vector;

import org.json.JSONObject;

public class PersonSelectActivity extends AbsMainActivity {
	private MainNewsFragment mMainNewsFragment;
	private VideoFragment mBaseVideoFragment;
	private HeroNewsListView mHeroNews;
	private VideoGridView mHeroVideoes;
	SearchFeature mEditZDLNickname;
	ListView listZDL;
	ZDLAdapter adapterZDL;
	HeroFragment mHeroFragment;
	ItemFragment mItemFragment;
	GiftFragment mGiftFragment;
	private MainDataFragment mMainDataFragment;

	/**
	 * Each label puts "\n" between its two characters so it shows as a vertical column on the
	 * bottom buttons; the "杂谈" branch of onClickKey loads these keys.
	 */
	public String[] mHeroKeys = { "全\n部", "免\n费", "法\n系", "物\n理", "防\n御", "辅\n助",
			"远\n程", "近\n战", "搜\n索" };
	public String[] mItemKeys = { "全\n部", "筛\n选", "搜\n索" };
	/**
	 * These are the item categories ItemFragment shows in its grid selector, and the chosen text
	 * goes straight to showDatas.
	 */
	public String[] mItemFilters = { "攻击力", "暴击率", "生命偷取", "攻击速度", "护甲穿透",
			"法术强度", "冷却缩减", "法力回复", "法力值", "法术穿透", "生命值", "护甲值", "法术抗性",
			"生命回复", "韧性", "移动速度", "额外金钱", "成长类", "控制类", "光环类", "消耗品" };
	/**
	 * Written vertically like mHeroKeys; initVideoes removes the newline before searching, so
	 * "五\n杀" gives the query "300英雄 五杀".
	 */
	public String[] mVideoFilters = { "解\n说", "五\n杀", "教\n学", "逆\n天" };

	@SuppressLint("ValidFragment")
	public class VideoFragment extends BaseVideoFragment {

		public VideoFragment() {
			// The search prefix and the JSON channel configuration are set before
			// getVideoConfigure() is called for the load filter keys.
			mSearchPre = "300英雄";
			mVideoChannel = "{ \"version\": \"1\", \"最新\": { \"t\": \"get_user_video\", \"u\": \"UMjkzODE1NTk5Mg==\", \"s\": \"published\" }, \"游戏前瞻\": { \"t\": \"get_playlist_video\", \"k\": \"26733656\", \"s\": \"published\" }, \"小智\": { \"t\": \"get_playlist_video\", \"u\": \"UMzU3MjkzOTI0==\", \"s\": \"published\" }, \"ck\": \"阿金解说;好尸;大河解说;12实况;YA解说;中原解说;主题曲\", \"client\": \"YOUR_CLIENT_ID\", \"client_backup\": \"YOUR_CLIENT_ID\" }";
			mLoadFilterKeys = getVideoConfigure().getColumKeys();
		}
	}

	@SuppressLint("ValidFragment")
	public class HeroFragment extends FilterFragment {
		/**
		 * Holds the parsed quick-link configuration; umQuickLink reads per-link values from it.
		 */
		JSONObject mQuickConfigure;

		@Override
		protected String getTitle(String titleKey, String filterkey) {
			return StyleUtil.getColorChengFont(titleKey + " " + filterkey,
					false);
		}

		public void initUMConfigure() {
			String def = "{\"keys\":\"反馈;筛选\"}";
			// The default configuration gives keys "反馈;筛选", and a bold styled "好评" is added to the
			// end, so the default quick links are 反馈, 筛选 and the styled 好评. If the parse gives
			// null, mQuickLinkKeys keeps its old value.
			mQuickConfigure = JsonUtils.obj(UMengUtil.loadUmConfigure(mThis,
					"main_quick_link_2", def));
			if (mQuickConfigure != null)
				mQuickLinkKeys = (mQuickConfigure.optString("keys") + ";" + StyleUtil
						.bold(StyleUtil.chengNormal("好评"))).split(";");
		}

		/**
		 * Reads the configuration again first, so initQuickLink builds the buttons from the new
		 * keys.
		 */
		public void resfreshQuickLink() {
			initUMConfigure();
			initQuickLink();
		}

		// configured value has the form "<main key>;<bottom key>"
		public void umQuickLink(String key) {
			// A value such as "攻略;abc" opens the "攻略" pane and then calls onClickKey(0, "abc");
			// the value must contain a ';' so that quick[1] exists.
			String s = mQuickConfigure.optString(key);
			if (Utils.exist(s)) {
				String[] quick = s.split(";");
				showMains(quick[0]);
				onClickKey(0, quick[1]);
			}
		}

		@Override
		protected Vector<AbsPerson> loadData(String filter) {
			// The filter is set before the query. "周免" first refreshes the free-hero data so the
			// filtered list reflects it.
			mParse.setPersonFilter(filter);
			if (filter.equals("周免")) {
				mParse.updateFreeHero();
			}
			return mParse.getPersonsFiltered();
		}

		public HeroFragment() {

			mGroupFilterKeys = new String[] { "收藏", "全部" };
			mLoadFilterKeys = new String[] { "全部", "周免" };
			// Called in the constructor so the quick-link keys exist before the fragment builds
			// its views.
			initUMConfigure();
			mEnableDayMode = true;
		}

		@Override
		protected void onClickQuickLink(String quickLinkName) {
			super.onClickQuickLink(quickLinkName);

			// Matching uses contains because a key can carry styling markup, as the appended "好评"
			// does. Any name with none of the first three words also reaches the last branch, so
			// "筛选" opens the category selector and is then looked up in the configuration by
			// umQuickLink too.
			if (quickLinkName.contains("体验服")) {
				showMains("攻略");
				onClickKey(2, "攻略");
			} else if (quickLinkName.contains("反馈")) {
				UMengSnsUtil.instance().viewTopicDetailActivity(
						Configure.getFeedBackKey(mThis), "反馈建议");
			} else if (quickLinkName.contains("开黑")) {

				UMengSnsUtil.instance().viewTopicDetailActivity(
						Configure.getFindFriendKey(mThis), "开黑帮");
			} else {
				if (quickLinkName.contains("筛选")) {
					GridSelectActivity.showSelect(mThis,
							new GridSelectActivity.onDoneListener() {

								@Override
								public void onDone(String value, int index) {
									// Only a non-negative index reloads the list with the chosen
									// category.
									if (index >= 0)
										showDatas(value);

								}
							}, new String[] { "全部", "法系", "物理", "防御", "辅助", "远程", "近战" });
				}
				if (quickLinkName.contains("好评")) {
					GridSelectActivity.showSelect(mThis,
							new GridSelectActivity.onDoneListener() {

								@Override
								public void onDone(String value, int index) {
									// The index follows the option array: 0 opens the market page,
									// 1 does nothing, 2 switches to the "一起玩" pane, and 3 opens
									// the about screen.
									if (index == 0) {
										Utils.starInMarket(mThis);
									}
									if (index == 2) {
										// Posted with runOnUiThread so the pane switch runs on the
										// UI thread, whatever thread delivers onDone.
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												showMains("一起玩");
												onClickKey(0, "");
											}
										});
									}
									if (index == 3) {
										AboutActivity.viewActivity(mThis,
												AboutActivity.class);
									}
								}
							},
							new String[] { "到市场评五星", "稍后有空再来", "软件有优化建议请到社区里反馈",
									"设置" }, "您的好评是我们优化的动力");
				} else {
					umQuickLink(quickLinkName);
				}
			}
		}
	}

	@SuppressLint("ValidFragment")
	public class MainDataFragment extends BaseMainFragment {

		public MainDataFragment() {
			// The order of the titles matches the positions in getFragment: 0 heroes, 1 items, 2
			// gifts.
			mTitles = new String[] { "英雄", "物品", "天赋" };
		}

		@Override
		protected void onFragmentSelect(int page, Fragment fragment) {
			super.onFragmentSelect(page, fragment);
			// After the base handling, a selected page of type ShowAfterSelectFragment is told it
			// is now visible.
			if (fragment != null && fragment instanceof ShowAfterSelectFragment) {
				((ShowAfterSelectFragment) fragment).setSelected();
			}
		}

		@Override
		protected Fragment getFragment(int pos) {

			// Each new page is also stored in an outer field so other code can reach it, for
			// example onResume calling mHeroFragment.showDatas. Any position above 2 gives null.
			if (pos == 0) {
				mHeroFragment = new HeroFragment() {

					@Override
					public void onActivityCreated(@Nullable Bundle savedInstanceState) {
						super.onActivityCreated(savedInstanceState);
					}
				};
				return mHeroFragment;
			} else if (pos == 1) {
				mItemFragment = new ItemFragment();
				return mItemFragment;
			} else if (pos == 2) {
				mGiftFragment = new GiftFragment();
				return mGiftFragment;
			} else {
				return null;
			}
		}
	}

	@SuppressLint("ValidFragment")
	public class ItemFragment extends ShowAfterSelectFragment {

		@Override
		protected void onClickQuickLink(String quickLinkName) {
			super.onClickQuickLink(quickLinkName);
			if (quickLinkName.contains("筛选")) {
				// The group buttons are enabled before the category selector opens.
				enableGroupBtn(containBottomBtns);
				GridSelectActivity.showSelect(mThis,
						new GridSelectActivity.onDoneListener() {

							@Override
							public void onDone(String value, int index) {
								if (index >= 0)
									showDatas(value);
							}
						}, mItemFilters);
			}
		}

		@Override
		protected String getTitle(String titleKey, String filterKey) {
			// For example, titleKey "光环" and filterKey "全部" give the coloured title "光环类装备 全部".
			return StyleUtil.getColorChengFont(titleKey + "类装备 " + filterKey,
					false);
		}

		@Override
		protected Vector<AbsPerson> loadData(String filter) {
			mParse.setItemFilter(filter);
			return mParse.getItemsFiltered();
		}

		public ItemFragment() {
			mGroupFilterKeys = new String[] { "光环", "控制", "消耗", "全部" };
			mLoadFilterKeys = new String[] { "全部" };
			mQuickLinkKeys = new String[] { "筛选" };
		}
	}

	@SuppressLint("ValidFragment")
	public class GiftFragment extends ShowAfterSelectFragment {

		@Override
		protected void onClickQuickLink(String quickLinkName) {
			super.onClickQuickLink(quickLinkName);
		}

		@Override
		protected String getTitle(String titleKey, String filterKey) {
			return StyleUtil.getColorChengFont(titleKey + "类装备 " + filterKey,
					false);
		}

		@Override
		protected Vector<AbsPerson> loadData(String filter) {
			// Gifts are filtered through mGiftMgr rather than the item filter, and each load key
			// ("灵魂专精" and the others) selects one group.
			mParse.mGiftMgr.setFilter(filter);
			return mParse.mGiftMgr.getAllByFilter();
		}

		public GiftFragment() {
			mGroupFilterKeys = new String[] { "全部" };
			mLoadFilterKeys = new String[] { "灵魂专精", "灵体专精", "通用专精" };
			// Gifts are shown in a grid of three columns.
			mGridColumCount = 3;
		}
	}

	public void viewZDL(final String nickname, final boolean isFighter) {
		Utils.ToastShow(mThis, "搜索中");
		// The URL lookup runs off the UI thread, and each step that touches the screen is posted
		// back with runOnUiThread.
		new Thread() {
			public void run() {
				final String url;

				// isFighter picks the fighter-strength URL; otherwise the match-record URL is
				// used.
				if (isFighter)
					url = ZDLMgr.getFighterUrl(mThis, nickname);
				else
					url = ZDLMgr.getWebUrl(mThis, nickname);
				// A null URL means no player was found, so only a toast is shown and the history
				// does not change.
				if (url == null)
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Utils.ToastShow(mThis, "找不到角色信息");

						}
					});
				else
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							WebViewActivity.startActivityNoADNromal(mThis, url,
									true);
							// On a hit, the nickname is added to the history and saved, and
							// initZDL rebuilds the list so the new name appears at the top.
							ZDLMgr.instance().addUserInfo(mThis,
									new ZDLMgr.UserInfo(nickname));
							ZDLMgr.instance().saveHistoryUsers(mThis);
							initZDL();
						}

					});
			};
		}.start();

	}

	private void initNews(String msg) {
		if (mHeroNews == null) {

		}
		// The bottom buttons come from the news view's own filters, and the news reloads only when
		// msg is not null.
		initBottomBtn(mHeroNews.mNewsFilters);
		if (msg != null)
			mHeroNews.reload(msg);
	}

	private void initVideoes(String msg) {
		if (mHeroVideoes == null)
			mHeroVideoes = (VideoGridView) findViewById(R.id.list_select_video);
		initBottomBtn(mVideoFilters);
		String filter;
		// A right-button click uses the first filter as the default, so the query becomes "300英雄
		// 解说"; any other msg is used as the filter itself.
		if (isClickRight(msg))
			filter = mVideoFilters[0];
		else
			filter = msg;
		mHeroVideoes.initView(R.id.view_loading, mThis, "get_search_video",
				"300英雄" + " " + filter.replace("\n", ""), null, "");
		mHeroVideoes.showSearch(R.id.contain_video, false);
		mHeroVideoes.reload();
	}

	/**
	 * Any message switches to the "数据" pane and clears the cached persons, whatever its contents.
	 */
	Handler mHandlerUpdateData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showMains("英雄");
			mParse.cleanPersons();
		}
	};

	public void publish() {
		Vector<PublishFriendView.PublishInfo> infos = new Vector<PublishFriendView.PublishInfo>();
		// Each PublishInfo pairs a field key with its prompt text, and some also carry a third
		// label such as "选择", "历史" or "多选".
		infos.add(new PublishFriendView.PublishInfo("server", "请输入所在游戏大区", "选择"));
		infos.add(new PublishFriendView.PublishInfo("name", "请输入游戏ID", "历史"));
		infos.add(new PublishFriendView.PublishInfo("city", "请输入所在城市"));
		infos.add(new PublishFriendView.PublishInfo("qq", "请输入QQ号"));
		infos.add(new PublishFriendView.PublishInfo("pos", "请输入您擅长的位置", "多选"));
		infos.add(new PublishFriendView.PublishInfo("word", "我是好基友,跟我一起玩!"));
		new SearchFeature.onSelectClick() {

			@Override
			public void onSelectClick(SearchFeature info) {
				// The history names are copied into an array in their stored order.
				Vector<ZDLMgr.UserInfo> users = ZDLMgr.instance().getHistoryUsers(mThis);
				String[] userArray = new String[users.size()];
				for (int i = 0; i < users.size(); i++) {
					userArray[i] = users.get(i).name;
				}
			}
		};
	}

	private void initZDL() {
		// The views and listeners are set up only on the first call; later calls only rebuild the
		// list below.
		if (mEditZDLNickname == null) {
			mEditZDLNickname = (SearchFeature) findViewById(R.id.edit_nickname);
			mEditZDLNickname.initView(mThis, null, "请输入玩家昵称", null, false);
			mEditZDLNickname.setSearhDefault(ZDLMgr.instance().getLastQueryName(
					mThis));
			mEditZDLNickname.hideBtn();
			findViewById(R.id.btn_search_user).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Both search buttons read the current text; this one asks for the
							// match record, and the next one asks for fighter strength.
							viewZDL(mEditZDLNickname.getContent(), false);
						}
					});
			findViewById(R.id.btn_search_fighter).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewZDL(mEditZDLNickname.getContent(), true);
						}
					});
			listZDL = (ListView) findViewById(R.id.list_user);
			adapterZDL = new ZDLAdapter(mThis);
			listZDL.setAdapter(adapterZDL);
			listZDL.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					final ZDLMgr.UserInfo info = (ZDLMgr.UserInfo) parent
							.getItemAtPosition(position);
					GridSelectActivity.showSelect(mThis,
							new GridSelectActivity.onDoneListener() {

								@Override
								public void onDone(String value, int index) {
									// The index follows the four options: 0 match record, 1
									// fighter strength, 2 delete the entry, save and refresh, and
									// 3 ("取消") falls through with nothing done.
									switch (index) {
									case 0:
										viewZDL(info.name, false);
										break;
									case 1:
										viewZDL(info.name, true);
										break;
									case 2:
										ZDLMgr.instance().removeUserInfo(info);
										ZDLMgr.instance().saveHistoryUsers(
												mThis);
										initZDL();
										break;
									}
								}
							}, new String[] { "战报分析", "战斗力", "删除记录", "取消" });
				}

			});
		}
		// The list is emptied and refilled on every call, so deletions and new entries show at
		// once.
		adapterZDL.removeAll();
		Vector<ZDLMgr.UserInfo> users = ZDLMgr.instance().getHistoryUsers(mThis);
		// newest history entries first
		for (int i = users.size() - 1; i >= 0; i--) {
			adapterZDL.addItem(users.get(i));
		}
		adapterZDL.notifyDataSetChanged();
	}

	public static class ZDLAdapter extends AbsAdapter {
		public ZDLAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each item is a ZDLMgr.UserInfo, and only its name is shown.
			ZDLMgr.UserInfo personInfo = (ZDLMgr.UserInfo) mItems.get(position);
			Hold hold;
			// A new row is inflated only when no recycled view is given; the Hold cached in its
			// tag saves repeated view lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.zdl_user_item, parent,
						false);
				hold = new Hold();
				hold.name = (TextView) convertView.findViewById(R.id.label);
				hold.icon = (ImageView) convertView.findViewById(R.id.icon);
				hold.hint = (TextView) convertView
						.findViewById(R.id.txt_content);
				convertView.setTag(hold);
			} else {
				hold = (Hold) convertView.getTag();
			}
			// Icon and hint are hidden on every bind, because a reused row may come from any
			// earlier position.
			hold.icon.setVisibility(View.GONE);
			hold.hint.setVisibility(View.GONE);
			hold.name.setText(Html.fromHtml(StyleUtil.getColorFont(
					personInfo.name, true)));
			return convertView;
		}
	}

	DataParse mParse;

	@Override
	protected void initMainMap() {
		// Maps each pane name used by showMains and isMain to the container view it shows.
		mMainKeyToMainID.put("数据", R.id.main_heroes);
		mMainKeyToMainID.put("战绩", R.id.main_fight);
		mMainKeyToMainID.put("攻略", R.id.main_news);
		mMainKeyToMainID.put("视频", R.id.main_video);
		mMainKeyToMainID.put("一起玩", R.id.main_community);
		mMainKeyToMainID.put("原创", R.id.main_strategy);
	}

	@Override
	protected void onClickKey(int page, String searchKey) {

		// Each branch below checks the current pane. A pane's fragment is created and added only
		// on its first visit.
		if (isMain("数据") && mMainDataFragment == null) {
			mMainDataFragment = new MainDataFragment();
			addFragment(R.id.main_heroes, mMainDataFragment);
		}

		if (isMain("攻略")) {
			// On the first visit the page goes into mCurrnetItem; later, only a page above 0
			// changes the tab, so page 0 keeps the current one.
			if (mMainNewsFragment == null) {
				mMainNewsFragment = new MainNewsFragment();
				addFragment(R.id.main_news, mMainNewsFragment);
				mMainNewsFragment.mCurrnetItem = page;
			} else if (page > 0) {
				mMainNewsFragment.setCurrentItem(page);
			}
		}
		if (isMain("视频")) {
			// The first visit sets the filter before adding the fragment; later visits reload it
			// with searchKey.
			if (mBaseVideoFragment == null) {
				mBaseVideoFragment = new VideoFragment();
				mBaseVideoFragment.setSelectedFilter(searchKey);
				addFragment(R.id.main_video, mBaseVideoFragment);
			} else {
				mBaseVideoFragment.showDatas(searchKey);
			}
		}
		// Jumps back to the "数据" pane with the hero keys and opens the comment list.
		if (isMain("杂谈")) {
			showMains("数据");
			initBottomBtn(mHeroKeys);
			UMCommentListActivity.viewActivity(mThis, "um_talk", "谈天说地", 0);
		}
		if (isMain("原创")) {
			initShareStrategy(R.id.main_strategy, mParse.mPersonMgr,
					mParse.mItemMgr,
					mParse.mAbilityMgr,
					null);
		}
		if (isMain("战绩")) {
			initZDL();
		}
		if (isMain("一起玩")) {
			// playWithCount and playWithTitle are parallel four-entry arrays, set before
			// initChatMain is called.
			playWithCount = new int[] { 0, 0, 0, 3 };
			playWithTitle = new String[] { "游戏大区", "玩家昵称", "上线时间",
					"擅长英雄" };
			// A semicolon-separated list of 19 names used as publish choices.
			mPublishSelectService = "邪王真眼;进击巨人;天降之物;学园都市;威风堂堂;圣杯战争;刀剑神域;风林火山;绝对领域;"
					+ "临兵斗者;空之境界;魔女之夜;梦想封印;无限剑制;恋姬无双;加速世界;失落圣诞;圆环之理;天壤劫火";
			initChatMain(R.id.main_community, mParse.mPersonMgr);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The panes' fragments are made anew below and on each pane's first visit, never restored.
		super.onCreate(null);
		// Must be set before onClickKey, whose "原创" and "一起玩" branches read mParse's managers.
		mParse = DataParse.instance(mThis);
		setContentView(R.layout.main);
		initView();
		findViewById(R.id.btn_about).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutActivity.viewActivity(mThis, AboutActivity.class);
			}
		});
		initRightBtn(new String[] { "视频", "攻略", "数据", "战绩", "原创", "一起玩" });
		// Starts on the "数据" pane; onClickKey then creates and adds MainDataFragment.
		showMains("数据");
		onClickKey(0, "");
		needAd = false;
		mWapsMgr.inflateWhenLow(mThis, (ViewGroup) findViewById(R.id.contain_ad));

		// A parallel pair: count 7 goes with "7v7阵容", 10 with "10v10阵容", 1 with "单条之王" and 4 with
		// "4v4阵容".
		teamCount = new int[] { 7, 10, 1, 4 };
		teamTitle = new String[] { "7v7阵容", "10v10阵容", "单条之王", "4v4阵容" };
		mCPADmgr = new CPAdMgr(mThis);
		mCPADmgr.showCP();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the app comes back to the "数据" pane before the person data has loaded, the hero
		// list is asked to show its data again.
		if(isMain("数据") && !mParse.mPersonMgr.isLoaded()){
			mHeroFragment.showDatas();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back is always consumed. AlertDialogs.ToastExit decides whether this press ends the
		// process; every other key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AlertDialogs.ToastExit(this, keyCode, event)) {
				android.os.Process.killProcess(android.os.Process.myPid());
				finish();
			}
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}
