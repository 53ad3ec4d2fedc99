/*
 * Checks that the main screen of a user who is not VIP puts one banner ad into its ad container,
 * and empties the container when the screen is destroyed. Robolectric reports no active connection
 * by default. So before the screen is built, the test installs a connected Wi-Fi NetworkInfo on
 * the shadow ConnectivityManager.
 */
package com.velvono.hero300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.qq.e.ads.banner.BannerView;
import com.velvono.common.utils.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenAdTest {

	@Test
	public void theMainScreenShowsTheBannerToAUserWhoIsNotVipAndReleasesIt() {
		Context app = RuntimeEnvironment.getApplication();
		// ads are only asked for while a network is up; the shadow leaves the type's name unset
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// NetworkInfo has no public setter for the type name, so the private field is written by
		// reflection.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
		ActivityController<PersonSelectActivity> screen = Robolectric.buildActivity(PersonSelectActivity.class)
				.setup();
		PersonSelectActivity main = screen.get();
		// This is a precondition: a VIP user would get no banner, and the rest of the test would
		// not apply.
		assertFalse(ConfigHelper.isVIP(main));
		ViewGroup ad = (ViewGroup) main.findViewById(R.id.contain_ad);
		assertEquals(1, ad.getChildCount());
		// The banner sits one level down, inside the wrapper that is the container's only child.
		assertTrue(((ViewGroup) ad.getChildAt(0)).getChildAt(0) instanceof BannerView);
		screen.destroy();
		// Destroying the screen must remove the banner's wrapper from the container.
		assertEquals(0, ad.getChildCount());
	}
}
