/*
 * Base detail screen that shows one AbsPerson at a time from a list and steps through the list
 * with prev and next buttons. The viewActivity launchers put "index" or "key" in the Intent. A
 * list can only be handed over through the static sPersons, which initView prefers to its own
 * argument. Subclasses call initView and then showDetail, which updates the button states, calls
 * initDetial and scrolls to the top. initUMStrategyFragment adds a tabbed strategy fragment on its
 * first call and rebinds the existing tabs to a new person on later calls.
 */
package com.velvono.abs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.androidquery.AQuery;
import com.velvono.base.fragment.BaseMainFragment;
import com.velvono.base.fragment.UMShareFragment;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import java.util.Vector;

public abstract class AbsDetailActivity extends AbsMainActivity {
	public static void viewActivity(Context context, AbsPerson info,Class c) {
		
		Intent i = new Intent(context,c);
		// Only the key travels in the Intent. sPersons is cleared so that no list left by an
		// earlier launch is picked up.
		i.putExtra("key", info.mKey);
		sPersons = null;
		context.startActivity(i);
	}

	public static void viewActivity(Context context, int index,Class c) {
		Intent i = new Intent(context,c);
		i.putExtra("index", index);
		sPersons = null;
		context.startActivity(i);
	}

	public static void viewActivity(Context context, Vector<AbsPerson> persons,
			int index,Class c) {
		Intent i = new Intent(context,c);
		i.putExtra("index", index);
		// The list goes through a static field instead of the Intent, and it stays set until a
		// later launch clears it.
		sPersons = persons;
		context.startActivity(i);
	}

	private View btnPrev;
	private View btnNext;
	private int mIndex;
	private Vector<AbsPerson> mPersons;

	/**
	 * Static hand-off shared by every detail screen; it is set before startActivity and read in
	 * initView.
	 */
	private static Vector<AbsPerson> sPersons;
	protected AQuery mAQuery;
	protected BaseMainFragment mStrategyFragment;

	public void initView(Vector<AbsPerson> persons, int index) {
		mAQuery = new AQuery(mThis);
		// A list left by the launcher wins over the persons argument.
		if (sPersons != null) {
			mPersons = sPersons;
		} else {
			mPersons = persons;
		}
		mIndex = index;
		initPage();
	}

	private void initPage() {
		this.btnPrev = findViewById(R.id.btn_prev);
		this.btnNext = findViewById(R.id.btn_next);

		// With a single item both buttons are hidden and no listener is set.
		if (mPersons.size() == 1) { // 只有一个此条界面
			Utils.setGone(this.btnPrev, true);
			Utils.setGone(this.btnNext, true);
		} else {
			View.OnClickListener click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.equals(btnPrev)) {
						mIndex--;
					}

					if (v.equals(btnNext)) {
						mIndex++;
					}
					// Clamps the index after the step; pressing next on the last of 3 items gives
					// 3, which becomes 2.
					mIndex = mIndex < 0 ? 0 : mIndex;
					mIndex = mIndex >= mPersons.size() ? mPersons.size() - 1
							: mIndex;
					showDetail();
				}

			};
			this.btnPrev.setOnClickListener(click);
			this.btnNext.setOnClickListener(click);
			this.btnPrev.setVisibility(View.VISIBLE);
			this.btnNext.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 默认刷新内容实现,需要滑动列表到顶部
	 */
	public void showDetail() {
		if (null != this.btnPrev) {
			// Prev is enabled when the index is above 0, and next is enabled while the index is
			// before the last item.
			this.btnPrev.setEnabled(this.mIndex > 0);
			this.btnNext.setEnabled(this.mIndex < this.mPersons.size() - 1);
		}
		initDetial();
		scrollToTop();
	}

	public AbsPerson getInfo() {
		// Returns null when the index is out of range instead of throwing.
		return (mIndex < 0 || mIndex >= mPersons.size()) ? null : mPersons
				.get(mIndex);
	}

	/**
	 * 刷新数据
	 */
	protected abstract void initDetial();

	

	protected void scrollToTop() {
		View currentMain = getCurrenMain();
		if (currentMain != null) {
			// Looks for the detail_scroll view inside the current main view and returns it to the
			// top.
			View scrollView = currentMain.findViewById(R.id.detail_scroll);
			if (scrollView != null) {
				scrollView.scrollTo(0, 0);// 到达界面顶部
			}
		}
	}

	/**
	 * 显示所有的推荐
	 */
	protected void initUMStrategyFragment(int containID,
			final AbsPersonMgr itemMgr, final AbsPersonMgr abilityMgr,
			final AbsPersonMgr runeMgr, final AbsPerson person) {
		// Runs on every call, whether the fragment is new or reused.
		abilityMgr.setSelectable(person.getSkillToPick());
		if (mStrategyFragment == null) {
			mStrategyFragment = new BaseMainFragment() {
				// Builds two tabs without a rune manager and three with one, matching the loop
				// bound used on reuse.
				@Override
				protected void initWidgets() {
					 if(runeMgr==null){
						 mTitles = new String[] { "出装", "连招" };
					 }else{
						 mTitles = new String[] { "出装", "连招", "符文" };
					 }
					super.initWidgets();
				}

				@Override
				protected Fragment getFragment(int pos) {
					// Each tab is a new UMShareFragment set up by position: 0 for items, 1 for
					// abilities, and 2 for runes, whose post button runs onClickRune.
					UMShareFragment result = new UMShareFragment();
					result.mPerson = person;
					if (pos == 0) {
						result.mSelectTitles = itemTitle;
						result.mSelectCounts = itemCount;
						result.btnText = "创建出装方案";
						result.mMgr = itemMgr;
					}
					if (pos == 1) {
						result.mSelectTitles = abilityTitle;
						result.mSelectCounts = abilityCount;
						result.btnText = "分享连招心得";
						result.mMgr = abilityMgr;
					}
					if (pos == 2) {
						result.mSelectTitles = runeTitle;
						result.mSelectCounts = runeCount;
						result.btnText = "搭配符文";
						result.mMgr = runeMgr;
						result.mOnClickPostBtn = new Runnable() {

							@Override
							public void run() {
								onClickRune();
							}
						};
					}

					return result;
				}

			};
			// Uses plain commit, unlike addFragment, so calling this after the state is saved will
			// throw.
			getSupportFragmentManager().beginTransaction()
					.add(containID, mStrategyFragment).commit();
		} else {
			mStrategyFragment.setCurrentItem(0);
			// Walks the tabs made above: two without a rune manager.
			for (int i = 0; i < (runeMgr == null ? 2 : 3); i++) {
				// The cast relies on each tab in the map being the UMShareFragment that
				// getFragment created.
				UMShareFragment f = (UMShareFragment) mStrategyFragment
						.getFragmentFromMap(i);
				f.mPerson = person;
				f.initUMStrategy();
			}

		}

	}
	/**
	 * Empty hook for the rune tab's post button; subclasses override it.
	 */
	protected void onClickRune(){}

}
