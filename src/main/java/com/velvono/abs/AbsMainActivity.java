/*
 * An abstract base activity that switches between main content panels and runs three groups of
 * text buttons (bottom, right and top), plus tabbed share and chat fragments. Subclasses fill
 * mMainKeyToMainID in initMainMap and receive button clicks through onClickKey. initView must run
 * before any button or panel method, because they all read the container fields it sets.
 * initGroupBtn stores a JSON tag of key and type on each button, and the shared click listener
 * reads that tag to either switch the main panel or just report a bottom key. Within a group, the
 * disabled button marks the current selection.
 */
package com.velvono.abs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.abs.data.AbsRuneMgr;
import com.velvono.abs.data.Person;
import com.velvono.base.fragment.ChatMainFragment;
import com.velvono.base.fragment.ItemPublishFragment;
import com.velvono.base.fragment.ShareMainFragment;
import com.velvono.base.fragment.ShareStrategyFragment;
import com.velvono.base.fragment.strategy.ShareAbilityFragment;
import com.velvono.base.fragment.strategy.ShareItemFragment;
import com.velvono.base.fragment.strategy.SharePlayWithFragment;
import com.velvono.base.fragment.strategy.ShareRuneFragment;
import com.velvono.base.fragment.strategy.ShareTeamFragment;
import com.velvono.common.R;
import com.velvono.common.ui.UMItemListView;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.GridSelectActivity;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

public abstract class AbsMainActivity extends AbsActivity {
    private static final String TAG = "AbsMainActivity";
    private static final String BUTTON_TYPE_MAIN = "main";
    private static final String BUTTON_TYPE_BOTTOM = "bottom";
    /**
     * Paired by index and passed together to ShareItemFragment: title i goes with count i, here 3,
     * 3 and 6. Being static, they are shared by every instance.
     */
    public static int[] itemCount = {3, 3, 6};
    public static String[] itemTitle = {"出门装备", "中期出装", "后期神装"};
    protected ViewGroup containBottomBtns;
    protected ViewGroup containRightBtns;
    protected ViewGroup containMains;
    protected ViewGroup containTopBtns;
    protected ShareStrategyFragment mShareStrategyFragment;
    protected ChatMainFragment mChatMainFragment;
    protected UMItemListView mUMItemList;
    private ShareItemFragment mShareItem;
    /**
     * Key of the visible main panel. It stays null until showMains succeeds or a button tagged as
     * main is clicked.
     */
    private String mMainKey = null;
    private String mFeatureName;
    private String mFeatureKey;
    /**
     * Subclasses map each main key to a view id here. mMainKeyToMainView caches the views found
     * for those ids.
     */
    protected HashMap<String, Integer> mMainKeyToMainID = new HashMap<String, Integer>();
    private HashMap<String, View> mMainKeyToMainView = new HashMap<String, View>();
    private ShareAbilityFragment mShareAbility;
    private ShareMainFragment mShareMainFragment;
    private ShareRuneFragment mShareRune;
    /**
     * Index-paired with teamTitle. onDone in getStrategyFragments looks up teamCount[index] for
     * the chosen team title.
     */
    protected int[] teamCount = {5, 1, 3};
    protected String[] teamTitle = {"5v5阵容", "单条之王", "3v3阵容",};
    protected int[] abilityCount = {7};
    protected String[] abilityTitle = {"连招"};
    protected int[] playWithCount = {0, 0, 0, 0, 3};
    protected String[] playWithTitle = {"游戏大区", "玩家昵称", "排位段位", "上线时间", "擅长英雄"};
    protected int[] runeCount = {9, 9, 9, 3};
    protected String[] runeTitle = {"印记", "符印", "雕纹", "精华"};
    /**
     * Semicolon-separated choice lists that getPlayFragment places in
     * ItemPublishFragment.mInputToSelectMap under the matching playWithTitle entries.
     */
    protected String mPublishSelectService = "安卓微信index;安卓手Qindex;苹果微信index;苹果手Qindex";
    protected String mPublishSelectLevel = "倔强青铜;持续白银;荣耀黄金;尊贵铂金;永恒钻石III;永恒钻石II;永恒钻石I;荣耀王者1~5星;荣耀王者5~10星;荣耀王者大神";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMengUtil.checkUpdate(mThis);
        // Runs after super.onCreate, so subclasses can fill the key-to-id map before any panel
        // lookup.
        initMainMap();
    }

    protected void onDestroy() {
        if (mWapsMgr != null) {
            // Released before super.onDestroy, and only when the manager exists.
            mWapsMgr.onDestory();
        }
        super.onDestroy();
    }

    public void initView() {
        containBottomBtns = (ViewGroup) findViewById(R.id.contain_bottom_btns);
        containRightBtns = (ViewGroup) findViewById(R.id.contain_right_btns);
        containTopBtns = (ViewGroup) findViewById(R.id.contain_top_btns);
        containMains = (ViewGroup) findViewById(R.id.contain_mains);
        // The top group starts hidden until initTopBtn is given at least one name.
        showTop(false);
    }

    protected abstract void initMainMap();

    protected void hideAllMains() {
        for (int i = 0; i < containMains.getChildCount(); i++) {
            View v = containMains.getChildAt(i);
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the cache first, then resolves the mapped id. Only non-null views are cached, so a
     * key whose view is not yet in the layout is looked up again on the next call. Unknown keys
     * return null.
     */
    protected View getMain(String mainKey) {
        View resultView = null;
        if (mMainKeyToMainView.containsKey(mainKey)) {
            resultView = mMainKeyToMainView.get(mainKey);
        } else if (mMainKeyToMainID.containsKey(mainKey)) {
            resultView = findViewById(mMainKeyToMainID.get(mainKey));
            if (resultView != null) {
                mMainKeyToMainView.put(mainKey, resultView);
            }
        }
        return resultView;
    }

    /**
     * Returns the first visible child of containMains, or null when every child is hidden.
     */
    protected View getCurrenMain() {
        for (int i = 0; i < containMains.getChildCount(); i++) {
            View v = containMains.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        return null;
    }

    /**
     * Does nothing when the key does not resolve, leaving mMainKey and panel visibility unchanged.
     * Otherwise it shows exactly one panel and marks the right button whose text equals the key as
     * selected.
     */
    protected void showMains(String mainKey) {
        View v = getMain(mainKey);
        if (v != null) {
            mMainKey = mainKey;
            hideAllMains();
            v.setVisibility(View.VISIBLE);
            disAbleRightView(mainKey);
        }
    }

    public boolean isMain(String key) {
        return mMainKey.equals(key);
    }

    protected void enableGroupBtn(ViewGroup vg) {
        if (vg != null) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                v.setEnabled(true);
            }
        }
    }

    /**
     * The click listener passes an empty key for every non-bottom button, so an empty or null key
     * means the click came from the right or top group.
     */
    protected boolean isClickRight(String key) {
        return key == null || key.length() == 0;
    }

    protected boolean isClickBottom(String key) {
        return !isClickRight(key);
    }

    protected abstract void onClickKey(int position, String key);

    protected void enableAllBottomBtn() {
        enableGroupBtn(containBottomBtns);
    }

    protected void enableAllRightBtn() {
        enableGroupBtn(containRightBtns);
    }

    protected void enableAllTopBtn() {
        enableGroupBtn(containTopBtns);
    }

    /**
     * showBottom returns its flag, so the buttons are filled only when names has entries; null or
     * empty names just hide the bottom bar.
     */
    protected void initBottomBtn(String[] names) {
        if (showBottom(names != null && names.length > 0)) {
            initGroupBtn(names, containBottomBtns, true);
        }
    }

    /**
     * The right group's visibility is not toggled here; initGroupBtn makes the container visible.
     */
    protected void initRightBtn(String[] names) {
        initGroupBtn(names, containRightBtns, false);
    }

    protected void initTopBtn(String[] names) {
        if (showTop(names != null && names.length > 0)) {
            initGroupBtn(names, containTopBtns, false);
        }
    }

    /**
     * The MD5 of the name becomes the ConfigHelper key, so the clicked state of the new-feature
     * badge persists per feature name.
     */
    public void setNewFeatureHint(String name) {
        mFeatureName = name;
        mFeatureKey = BitmapToolkit.calculateMd5(name);

    }

    /**
     * On the first click of the feature button, the stored value is empty, so "clicked" is saved
     * and the badge background is cleared. Later clicks find a non-empty value and change nothing.
     */
    private void clickNewHint(String key, View v) {
        if (key.equals(mFeatureName)) {
            //is new feature
            String ret = ConfigHelper.GetInstance(mThis).loadKey(mFeatureKey, "");
            if (ret.length() == 0) {
                // is New
                ConfigHelper.GetInstance(mThis).saveKey(mFeatureKey, "clicked");
                ConfigHelper.GetInstance(mThis).commit();
                v.setBackgroundResource(R.drawable.ic_null);
            }
        }
    }

    /**
     * Only bottom buttons get a badge background; right and top buttons keep theirs. The badge
     * shows only while no clicked flag is stored for the feature.
     */
    private void initNewHint(String key, View v, boolean isBottom) {
        if (isBottom) {
            if (key.equals(mFeatureName)) {
                //is new feature
                String ret = ConfigHelper.GetInstance(mThis).loadKey(mFeatureKey, "");
                if (ret.length() == 0) {
                    // is New
                    v.setBackgroundResource(R.drawable.menu_bg_bottom_new);
                } else {
                    v.setBackgroundResource(R.drawable.ic_null);
                }
            } else {
                v.setBackgroundResource(R.drawable.ic_null);
            }
        }
    }

    private void initGroupBtn(final String[] names, ViewGroup btns, final boolean isBottomBtns) {
        // One listener serves every button in the group. Re-enabling all siblings before disabling
        // the clicked view leaves exactly that button disabled, which marks it as selected.
        // Non-bottom clicks also re-enable the top group.
        View.OnClickListener oc = new View.OnClickListener() {
            public void onClick(View v) {
                enableGroupBtn((ViewGroup) v.getParent());
                if (!isBottomBtns) {
                    enableAllTopBtn();
                }
                v.setEnabled(false);
                // getClickedBottomIndex returns 0 for any view outside the bottom group, so the
                // position is meaningful only for bottom clicks.
                int bottomindex = getClickedBottomIndex(v);
                JSONObject jobj = (JSONObject) v.getTag();
                String key = jobj.optString("key");
                String type = jobj.optString("type");
                clickNewHint(key, v);
                // A main-type click hides the bottom and top bars, clears the bottom selection and
                // switches the panel before onClickKey runs.
                if (type.equals(BUTTON_TYPE_MAIN)) {
                    showBottom(false);
                    showTop(false);
                    enableAllBottomBtn();
                    mMainKey = key;
                    showMains(mMainKey);
                }
                onClickKey(bottomindex, isBottomBtns ? key : "");
            }
        };

        // Children beyond the names get GONE. For example, 5 children and 3 names show children 0
        // to 2 and hide 3 and 4.
        for (int i = 0; i < btns.getChildCount(); i++) {
            TextView tv = (TextView) btns.getChildAt(i);
            if (i >= names.length) {
                tv.setVisibility(View.GONE);
                continue;
            }
            tv.setVisibility(View.VISIBLE);
            String key = names[i];
            // The tag is set on every pass below, so a group that is filled again keeps the
            // listener from its first call, including that call's isBottomBtns value.
            if (tv.getTag() == null) {
                tv.setOnClickListener(oc);
            }
            tv.setText(key);
            // hint for new
            initNewHint(key, tv, isBottomBtns);
            // INVISIBLE keeps the button's layout space, unlike GONE, so a key that fails
            // Utils.exist leaves a blank slot in place.
            if (!Utils.exist(key)) {
                tv.setVisibility(View.INVISIBLE);
            }
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("key", key);
                // Bottom buttons are tagged "bottom"; right and top buttons are tagged "main", so
                // clicking them switches panels.
                jobj.put("type", isBottomBtns ? BUTTON_TYPE_BOTTOM : BUTTON_TYPE_MAIN);
            } catch (Exception e) {
            }
            tv.setTag(jobj);
        }
        btns.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the index of the first disabled child, which is the selected one, or 0 when none is
     * disabled.
     */
    private int getSelectedRightIndex(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            TextView tv = (TextView) vg.getChildAt(i);
            if (!tv.isEnabled()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * For a key with no matching button, getRightIndex gives -1, and ViewGroup.getChildAt returns
     * null for that index.
     */
    public TextView getRightView(String whichKey) {
        int index = getRightIndex(whichKey);
        return (TextView) containRightBtns.getChildAt(index);
    }

    /**
     * Matches by displayed text, so the right buttons' text must equal the main keys for selection
     * to show.
     */
    public void disAbleRightView(String senderKey) {
        int n = containRightBtns.getChildCount();
        for (int i = 0; i < n; i++) {
            TextView tv = (TextView) containRightBtns.getChildAt(i);
            if (tv.getText().toString().equals(senderKey)) {
                tv.setEnabled(false);
            } else {
                tv.setEnabled(true);
            }
        }
    }

    public int getRightIndex(String whichKey) {
        int n = containRightBtns.getChildCount();
        for (int i = 0; i < n; i++) {
            TextView tv = (TextView) containRightBtns.getChildAt(i);
            if (tv.getText().toString().equals(whichKey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Disables only the child at index. An index out of range leaves every bottom button enabled.
     */
    public void setBottomIndex(int index) {
        int n = containBottomBtns.getChildCount();
        for (int i = 0; i < n; i++) {
            View v = containBottomBtns.getChildAt(i);
            if (i == index) {
                v.setEnabled(false);
            } else {
                v.setEnabled(true);
            }
        }
    }

    private int getClickedBottomIndex(View v) {
        int n = containBottomBtns.getChildCount();
        for (int i = 0; i < n; i++) {
            View vb = containBottomBtns.getChildAt(i);
            if (vb.equals(v)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Toggles the container's parent, so the whole bottom bar around the buttons is shown or
     * hidden.
     */
    protected boolean showBottom(boolean isFlag) {
        View vg = (View) containBottomBtns.getParent();
        vg.setVisibility(isFlag ? View.VISIBLE : View.GONE);
        return isFlag;
    }

    protected boolean showTop(boolean isFlag) {
        containTopBtns.setVisibility(isFlag ? View.VISIBLE : View.GONE);
        return isFlag;
    }

    protected boolean showRight(boolean isFlag) {
        // Looks up the scroll wrapper on each call and hides it rather than the button container
        // itself.
        View right = findViewById(R.id.contain_right_btns_scroll);
        Utils.setGone(right, !isFlag);
        return isFlag;
    }

    protected void showLoading() {
        Utils.showLoading(mThis, R.id.view_loading, true);
    }

    protected void hideLoading() {
        Utils.showLoading(mThis, R.id.view_loading, false);
    }

    protected void initShareStrategy(int containid, AbsPersonMgr personMgr,
                                     AbsPersonMgr itemMgr, AbsPersonMgr abilityMgr, AbsPerson personCurrent) {
        initShareStrategy(containid, personMgr, itemMgr, abilityMgr, null, personCurrent);
    }

    /**
     * Builds the tab fragment only once; later calls are ignored even with different managers. The
     * tab names must line up with the fragment order from getStrategyFragments: item, ability,
     * team only if personMgr is set, rune only if runeMgr is set.
     */
    protected void initShareStrategy(int containid, final AbsPersonMgr personMgr, final AbsPersonMgr itemMgr,
                                     final AbsPersonMgr abilityMgr, AbsRuneMgr runeMgr, final AbsPerson personCurrent) {
        // Only the first call builds the tabs; later calls are ignored.
        if (mShareMainFragment == null) {
            String[] baseTitles = personMgr == null ? new String[]{"出装", "连招"} : new String[]{"出装", "连招", "阵容"};
            // Example: with personMgr null and runeMgr set, the titles are 出装, 连招, 符文, matching
            // the item, ability and rune fragments in that order.
            String[] titles = runeMgr == null ? baseTitles : personMgr != null ? new String[]{"出装", "连招", "阵容", "符文"}
                    : new String[]{"出装", "连招", "符文"};
            mShareMainFragment = ShareMainFragment.newShareMainFragment(
                    getStrategyFragments(personMgr, itemMgr, abilityMgr, runeMgr, personCurrent),
                    titles);
            getSupportFragmentManager().beginTransaction().add(containid, mShareMainFragment).commit();
        }
    }

    protected Vector<Fragment> getStrategyFragments(final AbsPersonMgr personMgr, final AbsPersonMgr itemMgr,
                                                    final AbsPersonMgr abilityMgr, final AbsPersonMgr runeMgr, final AbsPerson personCurrent) {
        Vector<Fragment> fragments = new Vector<Fragment>();
        mShareItem = new ShareItemFragment(mThis, itemMgr, itemTitle, itemCount);
        // With no current person, the post button makes the fragment choose one through personMgr;
        // with a current person, it opens publishing for that person directly.
        mShareItem.setOnPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personCurrent == null) {
                    mShareItem.selectPerson(personMgr);
                } else {
                    mShareItem.viewPublishActivity(personCurrent);
                }
            }
        });
        fragments.add(mShareItem);
        mShareAbility = new ShareAbilityFragment(mThis, abilityMgr, abilityTitle, abilityCount);
        mShareAbility.setOnPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personCurrent == null) {
                    mShareAbility.selectPerson(personMgr);
                } else {
                    mShareAbility.viewPublishActivity(personCurrent);
                }
            }
        });
        fragments.add(mShareAbility);
        if (personMgr != null) {
            final ShareTeamFragment team = new ShareTeamFragment(mThis, personMgr, null, null);
            team.setOnPostListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows teamTitle as a grid. A chosen index of 2, for example, gives the third
                    // title and teamCount[2] = 3. The index >= 0 check skips publishing for
                    // negative results.
                    GridSelectActivity.showSelect(mThis, new GridSelectActivity.onDoneListener() {

                        @Override
                        public void onDone(String name, int index) {
                            if (index >= 0) {
                                team.setTitleInfo(new String[]{name}, new int[]{teamCount[index]});
                                Person p = new Person(name);
                                team.viewPublishActivity(p);
                            }
                        }
                    }, teamTitle);
                }
            });
            fragments.add(team);
        }
        if (runeMgr != null) {
            mShareRune = new ShareRuneFragment(mThis, runeMgr, null, null);
            mShareRune.setOnPostListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always selects through personMgr; unlike the item and ability tabs,
                    // personCurrent is not used.
                    mShareRune.selectPerson(personMgr);
                }
            });
            fragments.add(mShareRune);
        }
        return fragments;
    }

    private Fragment getPlayFragment(final AbsPersonMgr personMgr) {
        // A new static map replaces the old one on each call, so the lists from the latest call
        // apply wherever ItemPublishFragment reads it. 玩家昵称 and 擅长英雄 get no choice list.
        ItemPublishFragment.mInputToSelectMap = new HashMap<String, String>();
        ItemPublishFragment.mInputToSelectMap.put("游戏大区", mPublishSelectService);
        ItemPublishFragment.mInputToSelectMap.put("排位段位", mPublishSelectLevel);
        ItemPublishFragment.mInputToSelectMap.put("上线时间", "每天晚上;周末晚上;全天;周末全天");
        final SharePlayWithFragment playWith = new SharePlayWithFragment(mThis, personMgr, playWithTitle, playWithCount);
        playWith.setOnPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Person p = new Person("");
                playWith.viewPublishActivity(p);
            }
        });
        return playWith;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        // The requestCode and Intent go to every share fragment built so far; this method does not
        // filter by requestCode.
        super.onActivityResult(requestCode, resultCode, in);
        if (mShareAbility != null) {
            mShareAbility.onSelectDone(mThis, in, requestCode);
        }
        if (mShareItem != null) {
            mShareItem.onSelectDone(mThis, in, requestCode);
        }
        if (mShareRune != null) {
            mShareRune.onSelectDone(mThis, in, requestCode);
        }
    }

    public void initChatMain(int containID, AbsPersonMgr mgr) {
        // Builds the chat fragment once, wrapping the play-with fragment made from mgr; later
        // calls are ignored.
        if (mChatMainFragment == null) {
            mChatMainFragment = ChatMainFragment.newChatMainFragment(getPlayFragment(mgr));
            getSupportFragmentManager().beginTransaction().add(containID, mChatMainFragment).commitAllowingStateLoss();
        }
    }

}
