/*
 * Specializes the shared person detail screen for this game's data. It supplies the DataParse
 * instance, defines the bottom tabs and adds an equipment-simulation tab named 神装. The base class
 * calls initMainMap to learn which content view id each tab key maps to and the order the tabs
 * appear in, and it calls onClickKey when a tab is chosen. This class handles the 神装 and strategy
 * tabs itself and passes the rest to the base class. The equipment fragment is created once and
 * reused, and activity results are forwarded to it.
 */
package com.velvono.hero300;

import android.content.Context;
import android.content.Intent;

import com.velvono.abs.AbsPersonDetailActivity;
import com.velvono.abs.data.AbsDataParse;
import com.velvono.base.fragment.EquimentSimulateFragment;
import com.velvono.common.ui.AbilityView;
import com.velvono.hero300.data.DataParse;
import com.velvono.hero300.data.Person;

public class PersonDetailActivity extends AbsPersonDetailActivity {

    public static void viewActivity(Context context, Person person) {
        viewActivity(context, person, PersonDetailActivity.class);
    }

    public static void viewActivity(Context context, int index) {
        viewActivity(context, index, PersonDetailActivity.class);
    }

    @Override
    protected AbsDataParse getParse() {
        return DataParse.instance(mThis);
    }

    @Override
    protected void initMainMap() {
        // Sets a static flag shared by every AbilityView, so it also affects views outside this
        // screen.
        AbilityView.isCircle = true;
        mMainKeyToMainID.put(MAIN_PROFILE, com.velvono.common.R.id.m_profile);
        mMainKeyToMainID.put(MAIN_CREATE, com.velvono.common.R.id.m_creative);
        mMainKeyToMainID.put(MAIN_STRATEGY, com.velvono.common.R.id.m_strategy);
        mMainKeyToMainID.put(MAIN_VIDEO, com.velvono.common.R.id.m_video);
        // A single ability group with the value 7, read by the base class.
        abilityCount = new int[]{7};
        mMainKeyToMainID.put("神装", com.velvono.common.R.id.m_fragment_2);
        // 设置底部Item
        mMainKeys = new String[]{MAIN_PROFILE, MAIN_CREATE, "神装", MAIN_STRATEGY, MAIN_VIDEO};
    }

    EquimentSimulateFragment mEquimentFragment;

    @Override
    protected void onClickKey(int bottomIndex, String bottomKey) {
        if (isMain("神装")) {
            // The first visit builds the fragment and adds it to m_fragment_2; later visits reset
            // the same instance and reload it for the current person.
            if (mEquimentFragment == null) {
                mEquimentFragment = new EquimentSimulateFragment(DataParse.instance(mThis).mItemMgr, itemTitle, itemCount);
                mEquimentFragment.mPerson = mPerson;
                addFragment(R.id.m_fragment_2, mEquimentFragment);
            } else {
                mEquimentFragment.reset();
                mEquimentFragment.mPerson = mPerson;
                mEquimentFragment.reload();
            }
        } else if (isMain(MAIN_STRATEGY)) {
            // Strategy query wraps the key and name in @ markers, so key k1 with name X gives
            // @k1@nameX@.
            initStrategy("@" + mPerson.mKey + "@name" + mPerson.mName + "@");
        } else {
            super.onClickKey(bottomIndex, bottomKey);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only after the 神装 tab has been opened at least once.
        if (mEquimentFragment != null) {
            mEquimentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
