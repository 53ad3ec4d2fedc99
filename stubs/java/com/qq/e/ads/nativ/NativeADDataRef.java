// Stand-in for the GDT ad SDK's native ad data (com.qq.e.ads.nativ.NativeADDataRef); the stand-in
// NativeAD never hands any out.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {

	String getIconUrl();

	String getTitle();

	String getDesc();

	boolean isAPP();

	long getDownloadCount();

	double getAPPScore();

	int getAPPStatus();

	int getProgress();

	void onExposured(View view);

	void onClicked(View view);
}
