/*
 * Same three-page setup as the news variant, but its pages extend BaseNewsFragment directly and so
 * have no favourites quick link. Each page takes the filters at its position and a fixed search
 * hint, and the NewsMgr for a name comes from the subclass through the parent fragment.
 */
package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

import com.velvono.abs.news.NewsMgr;

import java.util.Vector;

public abstract class BaseMainVideoesFragment extends BaseMainFragment {

    private Vector<String[]> mFragmentFilters;

    public BaseMainVideoesFragment(Vector<String[]> fragmentFilters, String[] titles) {
        mFragmentFilters = fragmentFilters;
        mTitles = titles;
    }

    private BaseNewsFragment mNewsFragmet;
    private BaseNewsFragment mSrategyFragmet;
    private BaseNewsFragment mFavFragmet;

    protected abstract NewsMgr getAllNewsMgr(String name);

    public static class NewsFragment extends BaseNewsFragment {

        /**
         * The no-argument form is what the system calls when it rebuilds the fragment;
         * BaseNewsFragment.onCreate then restores the filters from saved state.
         */
        public NewsFragment() {
            this(null);
        }

        public NewsFragment(String[] filters) {
            mLoadFilterKeys = filters;
            mSearchHint = "搜索最新攻略";
        }

        @Override
        protected NewsMgr getNewsMgr(String name) {
            return ((BaseMainVideoesFragment) getParentFragment()).getAllNewsMgr(name);
        }

    }

    @Override
    protected Fragment getFragment(int pos) {
        // Needs a filter entry for each position; positions past 2 give null.
        String[] filters = mFragmentFilters.get(pos);
        BaseNewsFragment fragment = null;
        if (pos == 0) {
            mSrategyFragmet = new NewsFragment(filters);
            fragment = mSrategyFragmet;
        } else if (pos == 1) {
            mNewsFragmet = new NewsFragment(filters);
            fragment = mNewsFragmet;
        } else if (pos == 2) {
            mFavFragmet = new NewsFragment(filters);
            fragment = mFavFragmet;
        } else {
            fragment = null;

        }
        return fragment;
    }

}
