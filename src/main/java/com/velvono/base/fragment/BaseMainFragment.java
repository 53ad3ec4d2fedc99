/*
 * Hosts a row of tabs over a ViewPager whose pages are child fragments made by subclasses through
 * getFragment and cached by title. The tab bar and the pager keep each other in step: checking a
 * tab scrolls the pager, and a page change selects the tab and records the current fragment. The
 * title bar also carries a profile button that, after login, opens the find screen, and a badge
 * shown while the unread total is positive. A local broadcast receiver, registered in initWidgets
 * and removed in onDestroy, refreshes that badge when the community setup reports success.
 */
package com.velvono.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.velvono.base.ui.TabBar;
import com.velvono.common.utils.MLOG;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FindActivity;
import com.umeng.comm.ui.fragments.BaseFragment;
import com.umeng.comm.ui.mvpview.MvpUnReadMsgView;
import com.umeng.comm.ui.presenter.impl.NullPresenter;

import java.util.HashMap;

public abstract class BaseMainFragment extends BaseFragment<Void, NullPresenter> implements View.OnClickListener, MvpUnReadMsgView {

    private View mTitleLayout;
    private TabBar mSegmentView;
    private ImageView mProfileBtn;
    private ViewPager mViewPager;
    private HashMap<String, Fragment> mFragmentMap;
    private Fragment mCurrentFragment;
    // Back Button的可视性
    private int mBackButtonVisible = View.VISIBLE;
    // Title的可视性
    private int mTitleVisible = View.VISIBLE;
    // 显示的Badge
    private View mBadgeView;
    /**
     * Set by subclasses before initWidgets runs; it sizes the adapter, names the tabs and keys the
     * fragment cache, so two equal titles would share one fragment.
     */
    protected String[] mTitles;
    private String mContainerClass;

    /**
     * Starts from the shared configuration's count and is replaced by onFetchUnReadMsg.
     */
    private MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;
    /**
     * A page to open on start, applied in initViewPager only when it lies in 1..count-1 and then
     * reset to 0.
     */
    public int mCurrnetItem = -1;
    /**
     * Read once, in initViewPager, so a change must come before initWidgets.
     */
    public int mOffscreenPageLimit = 3;

    private void onGetFragMent(Class c, String title) {
        MLOG.forceEnable();
        MLOG.i(c.getName(), "getFragment" + title);
    }

    /**
     * Looks up the cache by title and returns null on a miss; it also creates the map lazily,
     * which getFragmentFromMap(int) relies on before it puts into it.
     */
    public Fragment getFragmentFromMap(String title) {
        onGetFragMent(getClass(), title);

        Fragment result = null;
        if (mFragmentMap != null && mFragmentMap.containsKey(title)) {
            result = mFragmentMap.get(title);
        } else {
            if (mFragmentMap == null) {
                mFragmentMap = new HashMap<String, Fragment>();
            }
        }

        return result;
    }

    /**
     * Maps a position to its title and builds the page through getFragment only on a cache miss,
     * so getItem, initFragment and page changes all get the same instance for a position. Example:
     * with titles [A,B], asking for 1 twice calls getFragment(1) once.
     */
    public Fragment getFragmentFromMap(int pos) {
        String title = mTitles[pos];
        Fragment result = getFragmentFromMap(title);

        if (result == null) {
            result = getFragment(pos);
            mFragmentMap.put(title, result);
        }

        return result;
    }

    protected abstract Fragment getFragment(int pos);

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("base_main_frag_layout");
    }

    /**
     * Order matters: initTitle needs mTitles for the tabs, initFragment puts page 0 in the cache,
     * and initViewPager then wires the adapter that reads the same cache.
     */
    @Override
    protected void initWidgets() {
        mContainerClass = getActivity().getClass().getName();
        initTitle(mRootView);
        initFragment();
        initViewPager(mRootView);

        // 注册初始化成功的广播
        registerInitSuccessBroadcast();
    }

    /**
     * The support FragmentPagerAdapter calls getItem only when the child fragment manager holds no
     * fragment for that position; the page count is the title count.
     */
    class CommFragmentPageAdapter extends FragmentPagerAdapter {
        public CommFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return getFragmentFromMap(pos);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

    }

    /**
     * 初始化Title上的控件
     * 
     * @param rootView
     */
    private void initTitle(View rootView) {
        int titleLayoutResId = ResFinder.getId("topic_action_bar");
        mTitleLayout = rootView.findViewById(titleLayoutResId);

        // 标题的可视性
        mTitleLayout.setVisibility(View.GONE);
        // Ends at mTitleVisible, so setNavTitleVisibility takes effect only if called before
        // initWidgets.
        mTitleLayout.setVisibility(mTitleVisible);

        mBadgeView = findViewById(ResFinder.getId("umeng_comm_badge_view"));
        mBadgeView.setVisibility(View.INVISIBLE);

        mProfileBtn = (ImageView) rootView.findViewById(ResFinder.getId("umeng_comm_user_info_btn"));
        // doAfterLogin runs once the user is logged in; it hides the badge and opens the find
        // screen for the logged-in user.
        mProfileBtn.setOnClickListener(new Listeners.LoginOnViewClickListener() {

            @Override
            protected void doAfterLogin(View v) {
                if (mBadgeView != null) {
                    mBadgeView.setVisibility(View.INVISIBLE);
                }
                gotoFindActivity(CommConfig.getConfig().loginedUser);
            }
        });
        // 分段控件
        mSegmentView = (TabBar) rootView.findViewById(ResFinder.getId("umeng_comm_segment_view"));
        mSegmentView.setTabs(mTitles);
        mSegmentView.selectItemIndex(0);

        mSegmentView.setOnItemCheckedListener(new TabBar.OnItemCheckedListener() {

            @Override
            public void onCheck(RadioButton view, int position, String title) {
                BaseMainFragment.this.mViewPager.setCurrentItem(position, true);
            }
        });

    }

    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows or hides the badge on every resume from the last known unread total.
        if (mUnreadMsg.unReadTotal > 0) {
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.INVISIBLE);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * A null user falls back to the logged-in user; the container activity's class name goes along
     * as type_class.
     */
    public void gotoFindActivity(CommUser user) {
        Intent intent = new Intent(getActivity(), FindActivity.class);
        if (user == null) {
            intent.putExtra("user", CommConfig.getConfig().loginedUser);
        } else {
            intent.putExtra("user", user);
        }
        intent.putExtra("type_class", mContainerClass);
        getActivity().startActivity(intent);
    }

    /**
     * 设置返回按钮的可视性
     */
    public void setBackButtonVisibility(int visible) {
        // Values other than VISIBLE, INVISIBLE and GONE are ignored and the old setting stays.
        if (visible == View.INVISIBLE || visible == View.VISIBLE || visible == View.GONE) {
            mBackButtonVisible = visible;
        }
    }

    /**
     * 设置中部Title的可视性
     * 
     */
    public void setNavTitleVisibility(int visible) {
        if (visible == View.INVISIBLE || visible == View.VISIBLE || visible == View.GONE) {
            mTitleVisible = visible;
        }
    }

    /**
     * Hook for subclasses, called after each page change with the new page's fragment; the default
     * only logs.
     */
    protected void onFragmentSelect(int index, Fragment fragment) {
        Log.i("FilterFragment", "onFragmentSelect" + fragment.getClass().getSimpleName());
    }

    private void initViewPager(View rootView) {
        mViewPager = (ViewPager) rootView.findViewById(ResFinder.getId("viewPager"));
        mViewPager.setOffscreenPageLimit(mOffscreenPageLimit);

        CommFragmentPageAdapter adapter = new CommFragmentPageAdapter(getChildFragmentManager());

        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Goes through the cache, so this is the fragment the adapter made for the page,
                // not a new one.
                mCurrentFragment = getFragmentFromMap(page);
                mSegmentView.selectItemIndex(page);

                onFragmentSelect(page, mCurrentFragment);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Example: with three titles and mCurrnetItem 2, the pager scrolls to page 2 and the field
        // becomes 0; with -1 or 3 nothing happens.
        if (mCurrnetItem > 0 && mCurrnetItem < adapter.getCount()) {
            setCurrentItem(mCurrnetItem);
            mCurrnetItem = 0;
        }
    }

    private void initFragment() {

        mCurrentFragment = getFragmentFromMap(0);

    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResFinder.getId("umeng_comm_back_btn")) {
            getActivity().finish();
        }
    }

    @Override
    public void onFetchUnReadMsg(MessageCount unreadMsg) {
        mUnreadMsg = unreadMsg;
        if (mUnreadMsg.unReadTotal > 0) {
            mBadgeView.setVisibility(View.VISIBLE);
        }
    }

    private BroadcastReceiver mInitConfigReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新未读消息
            onFetchUnReadMsg(CommConfig.getConfig().mMessageCount);
        }
    };

    /**
     * 注册初始化成功的广播
     */
    private void registerInitSuccessBroadcast() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("umeng.community.init.success");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mInitConfigReceiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mInitConfigReceiver);
        super.onDestroy();
    }
}
