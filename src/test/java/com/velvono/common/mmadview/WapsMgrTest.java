package com.velvono.common.mmadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WapsMgrTest {

	@Test
	public void theBannerGoesIntoItsContainerAndIsReleased() {
		Activity act = Robolectric.setupActivity(Activity.class);
		// ads are only asked for while a network is up
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// the shadow leaves the type's name unset
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
		LinearLayout root = new LinearLayout(act);
		WapsMgr waps = new WapsMgr(act);
		waps.inflateWhenLow(act, root);
		assertEquals(1, root.getChildCount());
		assertTrue(((ViewGroup) root.getChildAt(0)).getChildAt(0) instanceof BannerView);
		waps.onDestory();
		assertEquals(0, root.getChildCount());
	}
}
