/*
 * Shows a list of pictures as a full-screen pager, one fragment per picture, with a page counter,
 * a comment bar with a share action, a save button and an optional video button for the current
 * page. Callers use the static viewActivity overloads, which turn URL arrays into NewsInfo
 * entries, park the list in a static field and start the activity with only a start index in the
 * Intent. onCreate copies that list into the instance, and the adapter creates ViewFragments by
 * page number that each build a SinglePictureView from it. Selecting a page reruns initView to
 * rebind the controls. Fragments are kept in a shared static list so their pictures can be
 * recycled when pages or the whole screen go away.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsFragmentActivity;
import com.velvono.common.R;
import com.velvono.common.mmadview.CPAdMgr;
import com.velvono.common.ui.CommentPreView;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.umeng.UMengShareUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;
import com.velvono.video.VideoGridActivity;

import java.io.File;
import java.util.Vector;

public class PictureFragmentActivity extends AbsFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private final static String TAG = "PictureFragmentActivity"; 
	private MyAdapter mAdapter;
	private ViewPager mPager;
	/**
	 * Handoff slot between viewActivity and the next onCreate; each launch overwrites it, so
	 * onCreate copies it into mPictureList at once.
	 */
	private static Vector<NewsInfo> sPictureList;
	/**
	 * This screen's own list, read by page number by the fragments and by initView.
	 */
	private Vector<NewsInfo> mPictureList;
	/**
	 * Entry of the page currently shown, read at click time by the save and share handlers.
	 */
	private NewsInfo mPictureInfo;
	AQuery mAQuery;

	/**
	 * Wraps each URL as the icon of a new entry and stores its array position in mCompareFloat, so
	 * {"a","b"} gives icons a and b with 0 and 1; an empty array gives an empty vector, which
	 * onCreate rejects.
	 */
	public static Vector<NewsInfo> StringToNewsInfo(Context context, String[] mPictures) {
		Vector<NewsInfo> infos = new Vector<NewsInfo>();
		for (int i = 0; i < mPictures.length; i++) {
			String url = mPictures[i];
			NewsInfo info = new NewsInfo();
			info.mIcon = url;
			info.mCompareFloat = i;
			infos.add(info);
		}
		return infos;
	}

	public static void viewActivity(Context context, String[] mPictures) {
		viewActivity(context, mPictures, 0);
	}

	/**
	 * A single URL becomes a one-element list opened at index 0.
	 */
	public static void viewActivity(Context context, String url) {
		viewActivity(context, new String[] { url }, 0);
	}

	public static void viewActivity(Context context, String[] mPictures,
			int index) {
		Vector<NewsInfo> pictureList = StringToNewsInfo(context, mPictures);
		viewActivity(context, pictureList, index);
	}

	public static void viewActivity(Context context,
			Vector<NewsInfo> pictureList) {
		viewActivity(context, pictureList, 0);
	}

	public static void viewActivity(Context context,
			Vector<NewsInfo> pictureList, int index) {
		// The list travels through a static field, not the Intent, so it must be set before
		// startActivity; each screen keeps the list it was started with.
		sPictureList = pictureList;
		Intent i = new Intent(context, PictureFragmentActivity.class);
		// Only the start index goes in the Intent; onCreate reads it with a default of 0.
		i.putExtra("index", index);
		context.startActivity(i);
	}

	/**
	 * Rebinds every per-page control to entry index, so it must run on every page change; the
	 * counter is one-based, e.g. index 2 of 5 pictures shows "3/5".
	 */
	private void initView(int index) {
		mPictureInfo = mPictureList.get(index);
		// 播放视频
		showVideoBtn(mPictureInfo);
		final String title = Utils.exist(mPictureInfo.mName, "评论");
		final String key = Utils.exist(mPictureInfo.mKey, mPictureInfo.mIcon);
		CommentPreView.find(mThis).init(key, title).show();
		CommentPreView.find(mThis).initLikedHistory(mPictureInfo.getType(),
				mPictureInfo.mOriginName, mPictureInfo.mIcon);
		mAQuery.id(R.id.btn_index).text((index + 1) + "/" + mPictureList.size());
		// The listener is replaced on each call, so the captured title always matches the entry in
		// mPictureInfo.
		CommentPreView.find(mThis).setOnScreenShotClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing only works once AQuery has cached the picture file; otherwise a failure
				// toast is shown.
				File file = PictureFragmentActivity.this.mAQuery
						.getCachedFile(mPictureInfo.mIcon);
				if (file != null && file.exists()) {
					UMengShareUtil.share(file.getAbsolutePath(), RegexParser
							.removeAllHTML(title) + ConfigHelper.getShareTxt(mThis));
				} else {
					Utils.ToastShow(mThis, "分享失败,图片不存在");
				}

			}
		}, "分享");

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_wallpaper) {
			// Copies the cached download into BitmapToolkit.DIR_SAVED under its cache name plus
			// ".jpg", e.g. "abc" becomes "abc.jpg", and toasts the resulting path.
			File file = mAQuery.getCachedFile(mPictureInfo.mIcon);
			if (file != null && file.exists()) {
				BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_SAVED,
						file.getName() + ".jpg");
				bt.saveByte(BitmapToolkit.getBytesFromFile(file
						.getAbsolutePath()));
				Utils.ToastShow(mThis, "文件已经保存在" + bt.getAbsolutePath());
			} else {
				Utils.ToastShow(mThis, "保存失败");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.picture_fragment_activity);
		mAQuery = new AQuery(mThis);

		Bundle bundle = getIntent().getExtras();
		int index = bundle.getInt("index", 0);
		mPictureList = sPictureList;

		// With no list, the activity finishes and returns before any adapter or page is built.
		if (mPictureList == null || mPictureList.size() == 0) {
			finish();
			Utils.ToastShow(mThis, "木有图片");
			return;
		}
		// The page count is fixed to the list size at creation; later changes to the list are not
		// seen by the pager.
		mAdapter = new MyAdapter(getSupportFragmentManager(),
				mPictureList.size());

		mPager = (ViewPager) findViewById(R.id.picture_pager);
		// One neighbour on each side stays alive; pages farther away go through destroyItem, which
		// recycles their pictures.
		mPager.setOffscreenPageLimit(1);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);

		needAd = false;
		findViewById(R.id.btn_wallpaper).setOnClickListener(this);
		mPager.setCurrentItem(index);
		// When the start page is 0 the pager reports no page change, so initView is called
		// directly to cover it.
		initView(index);
		

		 CPAdMgr mCPADmgr = new CPAdMgr(this);
		 mCPADmgr.showCP();
	}

	@Override
	protected void onDestroy() {
		// The static list holds the fragments of every screen still open; this recycles and drops
		// this screen's own (pages already released by destroyItem as well, so recycle has to
		// tolerate a repeated call), while they still know their activity.
		if (ViewFragment.AllViewFragmetns != null) {
			// Iterates a copy because entries are removed from the shared vector inside the loop.
			for (ViewFragment v : new Vector<ViewFragment>(ViewFragment.AllViewFragmetns)) {
				if (v.getActivity() == this) {
					v.finalize();
					ViewFragment.AllViewFragmetns.remove(v);
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Pager adapter with a fixed page count; each new page is a ViewFragment that knows only its
	 * position.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {

		private int mSum = 0;

		public MyAdapter(FragmentManager fm, int sum) {
			super(fm);
			this.mSum = sum;
		}

		@Override
		public int getCount() {
			return mSum;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			MLOG.d(TAG, "destroyItem " + position);
			// After the fragment is detached its picture is recycled; the fragment stays in the
			// static list until its activity is destroyed.
			if (object!=null && object instanceof ViewFragment) {
				((ViewFragment)object).finalize();
			}
		}

		@Override
		public Fragment getItem(int position) {
			MLOG.d(TAG, "get " + position + " start");

			Fragment f = ViewFragment.newInstance(position);
			MLOG.d(TAG, "get " + position + " end");
			return f;
		}
	}

	/**
	 * Page fragment holding its page number and the picture view it built.
	 */
	public static class ViewFragment extends Fragment {
		int mNum;
		private SinglePictureView mPictureView;

		/**
		 * Each new fragment is added to a static list; its screen drops it when destroyed.
		 */
		static ViewFragment newInstance(int num) {
			if (AllViewFragmetns == null) {
				AllViewFragmetns = new Vector<ViewFragment>();
			}
			
			ViewFragment f = new ViewFragment();
			AllViewFragmetns.add(f);
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without arguments the fragment shows page 0.
			mNum = getArguments() != null ? getArguments().getInt("num") : 0;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			if (container == null) {
				return null;
			}
			MLOG.d(TAG, "onCreateView: "+mNum);
			// Reads its screen's list by page number, the list the adapter was sized from.
			NewsInfo picInfo = ((PictureFragmentActivity) getActivity()).mPictureList.get(mNum);
			if (picInfo != null) {
				mPictureView = new SinglePictureView(this.getActivity(),
						picInfo);
				return mPictureView;
			}
			return null;
		}
		/**
		 * Shared by every open viewer screen and created lazily by newInstance; each activity
		 * picks out its own entries by getActivity.
		 */
		static Vector<ViewFragment> AllViewFragmetns;

		/**
		 * Called explicitly by the adapter and by onDestroy, and may also be called by the garbage
		 * collector; a failure such as a null mPictureView, when no view was created, is ignored,
		 * and other Throwables are only printed.
		 */
		@Override
		public void finalize() {
			try {
				mPictureView.recycle();
			} catch (Exception e) {
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int index) {
		initView(index);
	}

	@Override
	protected void onPause() {
		UMengUtil.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		UMengUtil.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is consumed when AbsActivity.hideFullScreen reports that it handled it;
		// otherwise default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AbsActivity.hideFullScreen(mThis))
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The button shows only when mVideoUrl contains "video"; a click searches with every "video"
	 * removed plus a space and mOriginName, e.g. "video123" and "Cat" give "123 Cat".
	 */
	public void showVideoBtn(final NewsInfo info) {
		if (Utils.contain(info.mVideoUrl, "video")) {
			TextView video = (TextView) findViewById(R.id.btn_video);
			Utils.setGone(video, false);
			video.setText("查看皮肤视频");
			video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VideoGridActivity.view(mThis, "get_search_video",
							info.mVideoUrl.replace("video", "")
									+ " " + info.mOriginName,
							"", "null");
				}
			});
		} else {
			Utils.setGone(findViewById(R.id.btn_video), true);
		}
	}

}
