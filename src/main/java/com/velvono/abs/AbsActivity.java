/*
 * Base activity that sets up sharing, ad managers and a user-chosen background for each screen,
 * and offers static helpers for the menu, for launching screens and for adding fragments. The
 * nested BackgroundChangeMgr turns the stored "style_bg" index into an entry of mBackgroundIds and
 * can build a row of thumbnails that saves a new index when one is tapped. onCreate builds the
 * managers before super.onCreate. onStart inflates the ad view once and applies the default
 * background. onResume then applies the configured background, so a choice saved elsewhere shows
 * when the screen returns. The mWallPaper drawable, the background table and the image cache setup
 * are static, so every instance shares them.
 */
package com.velvono.abs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.util.AQUtility;
import com.velvono.common.R;
import com.velvono.common.mmadview.CPAdMgr;
import com.velvono.common.mmadview.WapsMgr;
import com.velvono.common.umeng.UMengShareUtil;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.AlertDialogs;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.Utils;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;

public class AbsActivity extends FragmentActivity {
	/**
	 * Applies backgrounds to the views of one activity; its static members work from any context
	 * and share the table below.
	 */
	public static class BackgroundChangeMgr {
		private Activity mActivity;

		public BackgroundChangeMgr(Activity mactivity) {
			mActivity = mactivity;
		}

		/**
		 * Targets the view with id R.id.rootId in the held activity.
		 */
		public void setBgByConfig() {
			setBgByConfig(R.id.rootId);
		}

		public void setBgByConfig(int viewID) {
			View v = mActivity.findViewById(viewID);
			setBgByConfig(v);
		}

		/**
		 * Recycles the shared wallpaper bitmap only if it exists and is not already recycled, then
		 * drops the reference.
		 */
		public static void recycleWallPaper(Activity activity) {
			if (mWallPaper != null) {
				if (mWallPaper.getBitmap() != null
						&& mWallPaper.getBitmap().isRecycled() == false) {
					mWallPaper.getBitmap().recycle();
				}
				mWallPaper = null;
			}
		}

		/**
		 * Saves an empty "wall_paper_path" and commits, which clears the stored wallpaper path.
		 */
		public static void cancerWallpaper(Activity activity) {
			ConfigHelper.GetInstance(activity).saveKey(
					"wall_paper_path", "");
			ConfigHelper.GetInstance(activity).commit();
		}

		/**
		 * Static, so one drawable is shared by every activity; recycleWallPaper releases it.
		 */
		public static BitmapDrawable mWallPaper = null;

		/**
		 * A null view does nothing. A negative stored index is treated as unset and leaves the
		 * background unchanged. An index past the table is clamped to the last entry: with ten
		 * ids, index 12 becomes 9.
		 */
		public void setBgByConfig(View v) {
			if (v != null) {
				int index = ConfigHelper.GetInstance(mActivity)
						.loadNumberKey("style_bg");
				if (index >= 0) {
					if (index >= mBackgroundIds.length) {
						index = mBackgroundIds.length - 1;
					}
					v.setBackgroundResource(mBackgroundIds[index]);
				}
			}
		}

		public int getBgIndex() {
			return ConfigHelper.GetInstance(mActivity).loadNumberKey(
					"style_bg");
		}

		/**
		 * Always uses entry 0. onStart calls it before onResume applies the stored index.
		 */
		public void setBgByDefault() {
			View v = mActivity.findViewById(R.id.rootId);
			if (v != null) {
				// 默认值
				v.setBackgroundResource(mBackgroundIds[0]);
			}
		}

		/**
		 * Writes defaultUseIndex only when the stored index is negative (unset), so an existing
		 * user choice is kept.
		 */
		public static void setUseingBgByConfig(Context context,
				int defaultUseIndex) {
			int index = ConfigHelper.GetInstance(context).loadNumberKey(
					"style_bg");// 看看需要更改背景色

			if (index < 0) {
				// 未设置时保存默认值
				ConfigHelper.GetInstance(context).saveKey("style_bg",
						"" + (defaultUseIndex));
				ConfigHelper.GetInstance(context).commit();
			}
		}

		/**
		 * 保存背景图片序号
		 * 
		 * @param context
		 */
		public static void seBgIndex(Context context, int defaultUseIndex) {

			// Unlike setUseingBgByConfig, this overwrites any stored index.
			ConfigHelper.GetInstance(context).saveKey("style_bg",
					"" + (defaultUseIndex));
			ConfigHelper.GetInstance(context).commit();
		}

		/**
		 * Entry 0 is a color resource and the rest are drawables. Stored "style_bg" values index
		 * into this array.
		 */
		public static int[] mBackgroundIds = { // 背景图片的ID
				R.color.bg_0, R.drawable.bg_green, R.drawable.bg_sand_normal_tile,
				R.drawable.bg_sand_pink_tile, R.drawable.bg_sand_yellow_tile,
				R.drawable.bg_sand_green_tile, R.drawable.bg_sand_blue_tile,
				R.drawable.bg_sand_balck_tile, R.drawable.bg_sand_brown_tile,
				R.drawable.bg_lol };

		/**
		 * Replaces the whole table. Indices already saved are clamped to the new length by
		 * setBgByConfig.
		 */
		public static void setBackgroundIds(int[] drawables) {
			mBackgroundIds = drawables;
		}

		public static int getBackgroundId(int flag) {
			// Has no bounds check, so flag must be within 0 to length-1.
			return mBackgroundIds[flag];
		}

		public void setBgColor(int viewIDs, int viewColor) {
			// viewColor is a color resource id, and 0 skips the call entirely.
			if (viewColor != 0) {
				View v = mActivity.findViewById(viewIDs);
				if (v != null) {
					v.setBackgroundColor(mActivity.getResources().getColor(
							viewColor));
				}
			}

		}

		/**
		 * Fills the container with one thumbnail per table entry. Tapping a thumbnail stores its
		 * index, drops the wallpaper and shows a toast.
		 */
		public static void initSelectViews(final Activity activity, int contianID) {
			int index = ConfigHelper.GetInstance(activity).loadNumberKey(
					"style_bg");// 看看需要更改背景色
			if (index < 0) {
				index = 0;
			}
			int count = mBackgroundIds.length;
			if (index >= count) {
				index = count - 1;
			}

			// The cast requires contianID to be a ViewGroup. Removing existing children first
			// keeps repeated calls from stacking duplicate thumbnails.
			ViewGroup vg = (ViewGroup) activity.findViewById(contianID);
			vg.removeAllViews();
			// One listener serves every thumbnail; the view's tag tells which index was tapped.
			View.OnClickListener onc = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds an Integer index and is stored as its string form, the same
					// format that saveKey receives elsewhere.
					ConfigHelper.GetInstance(activity).saveKey(
							"style_bg", String.valueOf(v.getTag()));
					ConfigHelper.GetInstance(activity).commit();
					// After the index is saved, the shared wallpaper bitmap is released and its
					// stored path is cleared.
					recycleWallPaper(activity);
					cancerWallpaper(activity);
					Utils.ToastShow(activity, "壁纸设置成功,好用的话记得抽空评论5星哈。");
				}
			};

			// Thumbnail height is one eighth of the display's right edge; on a 1080 px wide screen
			// that gives 135 px.
			int width = Utils.getDisplayRect(activity).right / 8;
			for (int i = 0; i < count; i++) {
				ImageView iv = new ImageView(activity);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// A width of 0 with weight 1 makes the LinearLayout split the row equally among
				// all thumbnails.
				LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
						0, width);
				llParams.weight = 1;
				iv.setLayoutParams(llParams);
				vg.addView(iv);
				// 点击时按标签保存所选序号
				iv.setTag(Integer.valueOf(i));
				iv.setOnClickListener(onc);

				int id = BackgroundChangeMgr.getBackgroundId(i);
				iv.setImageResource(id);
			}
		}
	}

	/***
	 * 应该显示广告
	 */
	protected boolean needAd = false;
	/**
	 * Passed to the ad manager's inflate call in inflageAdview.
	 */
	protected boolean forceShowWhenLow = true;//外界调用,是否一直显示广告
	protected CPAdMgr mCPADmgr;
	/**
	 * When true, onStart applies the default background and onResume applies the configured one. A
	 * subclass sets it false to keep its own background.
	 */
	protected boolean needSeftDefBG = true;

	public void log(String msg) {
		Log.i(getClass().getName(), "kong log " + msg);
	}

	public BackgroundChangeMgr mBgChangeMgr;
	protected Activity mThis;
	protected WapsMgr mWapsMgr;
	/**
	 * Guards initAQUERY so the cache directory is set only once per process.
	 */
	private static boolean s_isInitAqueryed = false;

	/**
	 * Points the AQuery cache at MandiCache/cache on external storage if that storage exists. Any
	 * exception is swallowed, and the flag is still set, so a failure is not retried.
	 */
	private static void initAQUERY() {
		if (!s_isInitAqueryed) {
			try {
				File card = Environment.getExternalStorageDirectory();
				if (card.exists()) {
					File mdir = new File(card, "MandiCache");
					File cacheDir = new File(mdir, "cache");
					AQUtility.setCacheDir(cacheDir);
				}
			} catch (Exception e) {

			}
			s_isInitAqueryed = true;
		}

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The managers are created before super.onCreate, so they already exist for any fragment
		// restored during it. needAd makes onStart inflate the ad view.
		UMengSnsUtil.init(this);
		mCPADmgr = new CPAdMgr(this);

		mThis = this;
		needAd = true;
		mBgChangeMgr = new BackgroundChangeMgr(mThis);
		mWapsMgr = new WapsMgr(this);
		super.onCreate(savedInstanceState);
		// Hides the status bar when the stored config asks for full screen.
		if (ConfigHelper.GetInstance(mThis).isFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		}
		initAQUERY();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// needAd is cleared after the first inflate, so later restarts do not inflate the ad view
		// again.
		if (needAd) {
			inflageAdview();
			needAd = false;
		}
		// Applies the default background here; onResume then replaces it with the stored choice.
		if (needSeftDefBG) {
			mBgChangeMgr.setBgByDefault();
		}
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		
		// The ad manager is released after the framework's own teardown.
		mCPADmgr.destory();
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
		if (needSeftDefBG) {
			mBgChangeMgr.setBgByConfig();
		}
	}

	public void inflageAdview() {
		
		mWapsMgr.inflate(mThis, forceShowWhenLow);
	}



	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key is consumed and opens the choice dialog instead of the system menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			onMenuClick(mThis);
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	/**
	 * 隐藏自身的全屏广告
	 */
	public static boolean hideFullScreen(Activity activity) {
		// Returns true only when the container exists and was visible before it was hidden.
		View containView = activity.findViewById(R.id.contain_fullscreen_ad);
		if (containView != null && containView.getVisibility() == View.VISIBLE) {
			Utils.setGone(containView, true);
			return true;
		}
		return false;
	}

	public static void onMenuClick(final Activity activity) {
		// The array position matches the `which` value handled in the switch below.
		String[] choiceItems = new String[] { "截图并分享",  "关闭当前页" };
	
		AlertDialogs.ShowChoiceDialog(activity, "菜单", choiceItems,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Choice 0 captures the screen for sharing and also calls
							// ConfigHelper.ShowKey.
							UMengShareUtil.tackScreenAndShare(activity);
							ConfigHelper.ShowKey(activity);
							break;
						case 1:
							activity.finish();
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * 间接启动界面
	 * 
	 * @param activity
	 */
	public static void viewActivity(Context activity, Class<?> c) {
		Intent intent = new Intent(activity, c);
		activity.startActivity(intent);
	}

	/**
	 * 间接启动界面
	 * 
	 * @param activity
	 */
	public static void viewActivityNewTaskNoHistory(Context activity, Class<?> c) {
		Intent intent = new Intent(activity, c);
		// NO_HISTORY keeps the launched screen off the back stack. NEW_TASK lets a non-activity
		// context start it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		// Looks up the SSO handler that the "login" service registered for this requestCode, and
		// forwards the result only when one is found.
		UMSsoHandler ssoHandler = UMengSnsUtil.instance().getSever("login")
		.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
	}
	protected  void addFragment(int containID,Fragment newFragment){
		// commitAllowingStateLoss lets the add go through even after the state is saved, but the
		// change may then be lost on restore.
		getSupportFragmentManager().beginTransaction().add(containID, newFragment).commitAllowingStateLoss();
	}
}
