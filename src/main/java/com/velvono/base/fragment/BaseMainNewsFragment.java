/*
 * Fills BaseMainFragment's pages with NewsFragment instances, each given the filter array at the
 * same position of the vector passed in with the titles, and leaves subclasses to supply the
 * NewsMgr for a name.
 */
package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

import com.velvono.abs.news.NewsMgr;

import java.util.Vector;

public abstract class BaseMainNewsFragment extends BaseMainFragment {

    private Vector<String[]> mFragmentFilters;

    public BaseMainNewsFragment(Vector<String[]> fragmentFilters, String[] titles) {
        mFragmentFilters = fragmentFilters;
        mTitles = titles;
    }

    private BaseNewsFragment mNewsFragmet;
    private BaseNewsFragment mSrategyFragmet;
    protected BaseNewsFragment mFavFragmet;

    protected abstract NewsMgr getAllNewsMgr(String name);

    public static class NewsFragment extends BaseNewsFavFragment {

        public NewsFragment() {
            this(null);
        }

        public NewsFragment(String[] filters) {
            super(filters);
        }

        @Override
        protected NewsMgr getNewsMgr(String name) {
            // Relies on the parent being a BaseMainNewsFragment, as it is when the page is made by
            // getFragment below.
            return ((BaseMainNewsFragment) getParentFragment()).getAllNewsMgr(name);
        }

    }

    @Override
    protected Fragment getFragment(int pos) {
        String[] filters = mFragmentFilters.get(pos);
        BaseNewsFragment fragment = null;
        // Positions 0, 1 and 2 each get a new NewsFragment kept in its own field, and any other
        // position gives null; the vector needs a filter entry for every position the pager asks
        // for.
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
