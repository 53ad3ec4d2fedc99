package com.velvono.common.mmadview;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * An ad view that WapsMgr puts into a screen's container, and releases with the screen.
 */
public abstract class AdsUtil {

	/**
	 * root is the container the ad view is added to.
	 */
	public abstract void inflateADView(ViewGroup root, Activity activity);

	/**
	 * Undoes what inflateADView added, when the screen ends.
	 */
	public abstract void onDestory();
}
