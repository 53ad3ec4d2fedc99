/*
 * Shows one picture page: it inflates picture_detail into this layout, shows an optional HTML
 * description and loads the image of its NewsInfo. Plain images load through AQuery at twice the
 * display width, with a retry from the portrait URL on error. URLs containing "gif" are downloaded
 * to a file on a background task and decoded with GifDrawable back on the UI thread. recycle
 * releases the GIF and AQuery's images and is called by the pager's fragments and by finalize.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class SinglePictureView extends LinearLayout {
	public static final String TAG = "SinglePictureView 2";
	private Activity mActivity;
	private NewsInfo mNewsInfo;
	private LayoutInflater mInflater;
	private ImageView mGifview;
	private GifDrawable mGifDrawable;
	private AQuery mAQuery;
	private TextView mTextDes;

	public SinglePictureView(Activity context, AttributeSet attrs,
			NewsInfo pictureInfo) {
		super(context, attrs);
		this.mActivity = context;
		mNewsInfo = pictureInfo;
		initView();
	}

	private int mScreenWidth;

	public SinglePictureView(Activity context, NewsInfo pictureInfo) {
		super(context);
		this.mActivity = context;
		mNewsInfo = pictureInfo;
		initView();
	}

	public void initView() {
		// Target width is twice the right edge of the display rect, e.g. a 720-pixel display gives
		// 1440.
		mScreenWidth = Utils.getDisplayRect(mActivity).right*2;
		mInflater = (LayoutInflater) mActivity
				.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.picture_detail, this);
		mGifview = (ImageView) findViewById(R.id.gif_view);
		mTextDes = (TextView) findViewById(R.id.txt_des);
		showPicture();
	}

	/**
	 * Garbage-collector path; recycle may already have run from the fragment, so it has to
	 * tolerate a second call.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		recycle();
	}

	// 回收图片
	public void recycle() {
		if (mGifview != null) {
			mGifview.setImageDrawable(null);
			if (mGifDrawable != null && !mGifDrawable.isRecycled()) {
				mGifDrawable.recycle();
			}
			MLOG.d(TAG, "finalize called gif recycle" + mNewsInfo.mIcon);
		}
		MLOG.d(TAG, "finalize called" + mNewsInfo.mIcon);
		// mAQuery is set by showPicture, which both constructors reach through initView.
		mAQuery.recycle(this);
	}

	private void showPicture() {

		if (mAQuery == null) {
			mAQuery = new AQuery(this);
		}

		if (Utils.exist(mNewsInfo.mDes)) {
			Utils.setGone(mTextDes, false);
			// The description is prefixed with a bold "点击关闭" line, and tapping it hides the text.
			mTextDes.setText(Html.fromHtml(StyleUtil.bold("点击关闭<br>") + mNewsInfo.mDes));
			mTextDes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.setGone(mTextDes, true);
				}
			});
		} else {
			Utils.setGone(mTextDes, true);
		}
		// Any icon URL containing "gif" anywhere takes the file-based GIF path.
		if (mNewsInfo.mIcon.contains("gif")) {
			Utils.setGone(findViewById(R.id.gif_view_hint), false);
			// 故意非UI线程的执行，不让AQuery分析，GifView分析
			MultiTaskMng.execute(new MultiTaskMng.IdentityTask(mNewsInfo.mIcon) {

				@Override
				public void run() {
					// The download runs on the MultiTaskMng worker; if the file is still missing
					// afterwards, an empty path is passed, which makes showGif show the error
					// image.
					BitmapToolkit bt = mNewsInfo.getAvatarBitmapToolKit();
					if (bt.isExist() == false) {
						bt.downloadToFile();
					}
					final String path = bt.isExist() ? bt.getAbsolutePath()
							: "";
					// The view can only be changed on the UI thread, so the result is posted back
					// through the activity.
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showGif(path);
						}
					});
				}
			});
		} else {
			// With no portrait URL the image loads without a callback and a failure shows
			// download_error.
			if (mNewsInfo.mPortraitURL == null
					|| mNewsInfo.mPortraitURL.length() == 0) {
				mAQuery.id(R.id.image_picture).image(mNewsInfo.mIcon, false,
						true, mScreenWidth, R.drawable.download_error);
			} else {
				mAQuery.id(R.id.image_picture).image(mNewsInfo.mIcon, false,
						true, mScreenWidth, R.drawable.download_error,
						new BitmapAjaxCallback() {

							@Override
							public void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {
								// A status code of 200 shows the bitmap; any other code retries
								// the load from mPortraitURL.
								if (status.getCode() == 200) {
									iv.setImageBitmap(bm);
								} else {
									if (mNewsInfo.mPortraitURL == null
											|| mNewsInfo.mPortraitURL
													.length() <= 0) {
										iv.setImageBitmap(bm);
										return;
									}
									mAQuery.id(R.id.image_picture)
											.image(mNewsInfo.mPortraitURL,
													false, true, mScreenWidth,
													R.drawable.download_error);
								}
							}
						});
			}

		}

	}

	private void showGif(final String path) {
		if (!Utils.exist(path)) {
			mAQuery.id(R.id.image_picture).image(R.drawable.download_error);
		} else {
			Utils.setGone(mGifview, false);
			try {
				// If the GIF cannot be decoded, the error picture is shown instead.
				mGifDrawable = new GifDrawable(path);
				mGifview.setImageDrawable(mGifDrawable);
			} catch (Exception e) {
				mAQuery.id(R.id.image_picture).image(R.drawable.download_error);
			}
		}
	}

	public static void viewPicFromAlbum(Activity activity, String loadpath) {
		// 启动壁纸应用
		Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// 构建uri
		Uri uri = Uri.fromFile(new File(loadpath));
		intent.setDataAndType(uri, "image/*");
		activity.startActivity(intent);
	}

}
