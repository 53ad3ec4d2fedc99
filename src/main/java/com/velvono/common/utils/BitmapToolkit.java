package com.velvono.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 图片与文件的读取和缓存: 应用 assets、资源表、缓存目录中的文件和网络。
 * <p>
 * 实例对应缓存目录里的一个文件: new BitmapToolkit(目录, 文件名) 直接指定文件;
 * new BitmapToolkit(目录, 网址, 前缀, 后缀) 的文件名是 前缀 + 网址的 MD5 + 后缀,
 * 可再用 setOutPutFileName 改名。网上取到的内容都会存进这个文件。
 */
public class BitmapToolkit {
	/** 外部存储上的公共缓存目录,以 "/" 结尾 */
	public static final String DIR_DEFAULT = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/MandiCache/";
	/** 广告等小图 */
	public static final String DIR_THUMB = DIR_DEFAULT + "thumb/";
	/** 用户保存的图片 */
	public static final String DIR_SAVED = DIR_DEFAULT + "saved/";
	/** 网上取回的 JSON 数据 */
	public static final String DIR_JSON_DATE = DIR_DEFAULT + "json_data/";
	/** JsonDB 的数据文件 */
	public static final String DIR_JSON_DB = DIR_DEFAULT + "json_db/";

	private final String mDir;
	private final String mUrl;
	private String mFileName;

	public BitmapToolkit(String dir, String fileName) {
		mDir = dir;
		mUrl = null;
		mFileName = fileName;
	}

	public BitmapToolkit(String dir, String url, String prefix, String suffix) {
		mDir = dir;
		mUrl = url;
		mFileName = prefix + calculateMd5(url) + suffix;
	}

	public void setOutPutFileName(String fileName) {
		mFileName = fileName;
	}

	public String getAbsolutePath() {
		return new File(mDir, mFileName).getAbsolutePath();
	}

	public boolean isExist() {
		File f = new File(getAbsolutePath());
		return f.isFile() && f.length() > 0;
	}

	/** 写入文件(目录不存在时先建好) */
	public boolean saveByte(byte[] data) {
		if (data == null) {
			return false;
		}
		try {
			File f = new File(getAbsolutePath());
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			MLOG.e("BitmapToolkit", "save " + getAbsolutePath() + " " + e.toString());
			return false;
		}
	}

	public boolean deletePic() {
		return new File(getAbsolutePath()).delete();
	}

	/** 从网上取内容并存进文件; 失败时为 null */
	public byte[] loadBytesNet() {
		if (!Utils.exist(mUrl)) {
			return null;
		}
		HttpToolkit http = new HttpToolkit(mUrl);
		http.DoGet();
		byte[] bytes = http.GetResponseBytes();
		if (bytes != null && bytes.length > 0) {
			saveByte(bytes);
			return bytes;
		}
		return null;
	}

	/** 先取网上的最新内容,取不到时用文件中上次存下的 */
	public byte[] loadBytesNetOrLocal() {
		byte[] bytes = loadBytesNet();
		return bytes != null ? bytes : getBytesFromFile(getAbsolutePath());
	}

	public boolean downloadToFile() {
		return loadBytesNet() != null;
	}

	/** 先取网上的图片,取不到时用文件中的; 都没有时为 null */
	public Bitmap loadBitmapNetOrLocal() {
		byte[] bytes = loadBytesNetOrLocal();
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public Bitmap loadLocalBitmap(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	// ---------------- 文件与 assets ----------------

	public static byte[] getBytesFromFile(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			return readAll(new FileInputStream(path));
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] getByteArrayFromAsserts(Context ctx, String path) {
		if (!Utils.exist(path)) {
			return null;
		}
		try {
			return readAll(ctx.getAssets().open(path));
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap getBitmapFromAssert(Context ctx, String path) {
		byte[] bytes = getByteArrayFromAsserts(ctx, path);
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static Drawable getDrawableFromAsserts(Context ctx, String path) {
		Bitmap bmp = getBitmapFromAssert(ctx, path);
		return bmp == null ? null : new BitmapDrawable(ctx.getResources(), bmp);
	}

	static byte[] readAll(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	// ---------------- 资源表 ----------------

	public static Bitmap getBimtapFromResource(Context ctx, int id) {
		try {
			return BitmapFactory.decodeResource(ctx.getResources(), id);
		} catch (Exception e) {
			return null;
		}
	}

	/** 按名字取 drawable 资源; 没有这个名字时为 null */
	public static Bitmap getBitmapFromResource(Context ctx, String name) {
		int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
		return id == 0 ? null : getBimtapFromResource(ctx, id);
	}

	public static Drawable getDrawableFromResource(Context ctx, int id) {
		try {
			return ctx.getResources().getDrawable(id);
		} catch (Exception e) {
			return null;
		}
	}

	// ---------------- 处理 ----------------

	/** 缩小读取: 宽高各不小于 width、height 的前提下按 2 的倍数缩小 */
	public static Bitmap loadLocalBitmapRoughScaled(String path, int width, int height) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 读图片并按比例缩小到宽不超过 maxWidth、高不超过 maxHeight(为 0 的一边不限),
	 * 以 JPG 字节返回; 读不到时为 null
	 */
	public static byte[] loadLocalBitmapExactScaledBytes(String path, int maxWidth, int maxHeight) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null) {
			return null;
		}
		float scale = 1f;
		if (maxWidth > 0 && bmp.getWidth() > maxWidth) {
			scale = Math.min(scale, (float) maxWidth / bmp.getWidth());
		}
		if (maxHeight > 0 && bmp.getHeight() > maxHeight) {
			scale = Math.min(scale, (float) maxHeight / bmp.getHeight());
		}
		if (scale < 1f) {
			Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)),
					Math.max(1, (int) (bmp.getHeight() * scale)), true);
			if (scaled != bmp) {
				bmp.recycle();
			}
			bmp = scaled;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		bmp.recycle();
		return out.toByteArray();
	}

	/** 居中裁成圆形的新图; 原图不动,为 null 时返回 null */
	public static Bitmap createCircleBmp(Bitmap src) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (src.getWidth() - size) / 2;
		int top = (src.getHeight() - size) / 2;
		canvas.drawBitmap(src, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return out;
	}

	public static void recycle(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}

	/** 文字的 MD5(32 位小写十六进制); null 按 "" 算 */
	public static String calculateMd5(String in) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((in == null ? "" : in).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
