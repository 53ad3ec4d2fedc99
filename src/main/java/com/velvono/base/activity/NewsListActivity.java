/*
 * Shows a news list for whichever NewsMgr the latest view call stored in the static field; the
 * nested ListFragment hands that same manager back for every name, with no search hint.
 */
package com.velvono.base.activity;

import android.content.Context;
import android.os.Bundle;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.news.NewsMgr;
import com.velvono.base.fragment.BaseNewsFragment;
import com.velvono.common.R;

public class NewsListActivity extends AbsActivity {

    private static NewsMgr mMgr;

    public static void view(Context ctx, NewsMgr mgr) {
        mMgr = mgr;
        viewActivity(ctx, NewsListActivity.class);
    }

    /**
     * Static and public with a no-argument constructor so the system can rebuild it, but it still
     * reads the manager from the static field.
     */
    public static class ListFragment extends BaseNewsFragment {

        public ListFragment() {
            mSearchHint = null;
        }

        @Override
        protected NewsMgr getNewsMgr(String name) {
            return mMgr;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abs_fragment);
        // A recreated screen gets its list back from the fragment manager.
        if (savedInstanceState == null) {
            addFragment(R.id.contain_fragment, new ListFragment());
        }
    }

}
