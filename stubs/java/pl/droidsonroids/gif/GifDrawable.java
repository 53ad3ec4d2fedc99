// Stand-in for the GIF library's drawable (pl.droidsonroids.gif.GifDrawable), whose own decoder is
// native code that cannot load on the JVM: decoding is handed to Android's BitmapFactory, so the
// drawable shows the first frame of the GIF, without animation. The file is read through a stream of
// its own: decodeFile's closing of the file needs java.io opened to the JVM's reflection.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.FileInputStream;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(String filePath) throws IOException {
		super(Resources.getSystem(), decode(filePath));
		if (getBitmap() == null)
			throw new IOException("cannot decode " + filePath);
	}

	private static Bitmap decode(String filePath) throws IOException {
		FileInputStream in = new FileInputStream(filePath);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	public boolean isRecycled() {
		return getBitmap().isRecycled();
	}

	public void recycle() {
		getBitmap().recycle();
	}
}
