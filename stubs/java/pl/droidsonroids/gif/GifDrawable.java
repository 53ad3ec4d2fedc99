// Stand-in for the GIF library's drawable (pl.droidsonroids.gif.GifDrawable), whose own decoder is
// native code that cannot load on the JVM: decoding is handed to Android's BitmapFactory, so the
// drawable shows the first frame of the GIF, without animation.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(String filePath) throws IOException {
		super(Resources.getSystem(), BitmapFactory.decodeFile(filePath));
		if (getBitmap() == null)
			throw new IOException("cannot decode " + filePath);
	}

	public boolean isRecycled() {
		return getBitmap().isRecycled();
	}

	public void recycle() {
		getBitmap().recycle();
	}
}
