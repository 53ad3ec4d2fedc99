// Stand-in for the GDT ad SDK's app wall (com.qq.e.ads.appwall.APPWall): there are no apps to
// offer, so showing the wall opens nothing.
package com.qq.e.ads.appwall;

import android.content.Context;
import android.util.Log;

public class APPWall {

	public APPWall(Context context, String appId, String posId) {
	}

	public void doShowAppWall() {
		Log.i("APPWall", "no ad: the app wall is empty");
	}
}
