/*
 * Splash activity that shows a welcome image and text and then opens the main activity. onCreate
 * initialises analytics, sharing, configuration and background, and lets the subclass set mPerson
 * before setTips reads welcome values from configuration. onStart runs onLoadData on a background
 * thread and pads loading to a minimum display time. It then posts the start of mMainActivity
 * through a handler created with the activity. onPause finishes the activity.
 */
package com.velvono.abs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

public abstract class AbsWelcomeActivity extends Activity {
	protected Activity mThis;
	protected Class mMainActivity;
	private AbsActivity.BackgroundChangeMgr mBgChangeMgr;
	private Handler mHandler = new Handler();
	public String mDefaultWelcomeText = "";
	protected AbsPerson mPerson;
	/**
	 * Minimum display time in milliseconds. For example, a 300 ms load sleeps 500 ms more.
	 */
	private static final int SHOW_TIME_MIN = 800;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mThis = this;
		UMengUtil.init(mThis);
		UMengSnsUtil.init(mThis);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		ConfigHelper.GetInstance(mThis);
		initViews();
		AbsActivity.BackgroundChangeMgr.setUseingBgByConfig(
				getApplicationContext(), 0);
		mBgChangeMgr = new AbsActivity.BackgroundChangeMgr(mThis);
		mBgChangeMgr.setBgByConfig();
		// initPerson must set mPerson before setTips, which writes its key when a welcome key is
		// configured.
		initPerson();
		try {
			setTips();
		} catch (Exception e) {
			MLOG.e("TAG", "" + e.toString());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading runs on every onStart.
		initData();
	}

	private void initViews() {
		UMengUtil.init(getApplicationContext());
		ConfigHelper.GetInstance(mThis);
	}

	protected abstract void initPerson();

	private void initData() {
		new Thread() {
			public void run() {
				long startTime = System.currentTimeMillis();
				try {
					// Load failures are only logged, and the main activity still starts.
					onLoadData();
				} catch (Exception e) {
					MLOG.e("TAG", "" + e.toString());
				}
				long loadingTime = System.currentTimeMillis() - startTime;
				if (loadingTime < SHOW_TIME_MIN) {
					try {
						Thread.sleep(SHOW_TIME_MIN - loadingTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// mHandler is created with the activity on the UI thread, so startActivity runs
				// there. A null mMainActivity leaves the splash showing.
				if (mMainActivity != null) {
					mHandler.post(new Runnable() {
						public void run() {
							Intent i = new Intent(mThis, mMainActivity);
							mThis.startActivity(i);
						}
					});
				}
			}
		}.start();
	}

	/*** 在后台线程中加载数据 */
	protected abstract void onLoadData();

	protected void setTips() {
		String key = ConfigHelper.GetInstance(mThis).loadKey("welcome_key");
		String tips = ConfigHelper.GetInstance(mThis).loadKey("welcome_tips");
		String title = ConfigHelper.GetInstance(mThis).loadKey("welcome_title");
		ImageView img = (ImageView) findViewById(R.id.loading);
		TextView tv = (TextView) findViewById(R.id.text_hint);
		// Without a configured key, the launcher icon and an app-name greeting are shown.
		// Otherwise mPerson's key is overwritten, and its avatar with the styled title and tips is
		// displayed.
		if (!Utils.exist(key)) {
			img.setImageResource(R.drawable.ic_launcher);
			tv.setText("欢迎使用《" + getString(R.string.app_name) + "》" + mDefaultWelcomeText);
			return;
		} else {
			mPerson.mKey = key;
			Bitmap bmp = mPerson.getAvatar(mThis);
			img.setImageBitmap(bmp);
			tv.setText(Html.fromHtml(StyleUtil.getColorFont(title, true)
					+ "<br>" + StyleUtil.formatNumber(tips)));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause takes the splash off the back stack once the main activity covers it.
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
