/*
 * Checks two write rules of ConfigHelper against the app's "config" shared preferences. A value
 * passed to saveKey stays unseen until commit. setUseingBgByConfig writes the background number
 * only when none has been stored yet.
 */
package com.velvono.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velvono.abs.AbsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {

	@Test
	public void aSavedKeyPersistsOnlyOnCommit() {
		Context ctx = RuntimeEnvironment.getApplication();
		ConfigHelper config = ConfigHelper.GetInstance(ctx);
		config.saveKey("welcome_title", "英雄二");
		// Before commit, the key loads as the empty string, not the saved value.
		assertEquals("", config.loadKey("welcome_title"));
		config.commit();
		assertEquals("英雄二", ctx.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("welcome_title", null));
	}

	@Test
	public void theBackgroundDefaultIsWrittenOnlyWhileTheNumberKeyWasNeverSet() {
		Context ctx = RuntimeEnvironment.getApplication();
		// -1 is what loadNumberKey gives for a number never set, so this test relies on a fresh
		// preference file.
		assertEquals(-1, ConfigHelper.GetInstance(ctx).loadNumberKey("style_bg"));
		AbsActivity.BackgroundChangeMgr.setUseingBgByConfig(ctx, 2);
		// The second call, with 5, leaves the stored 2 in place.
		AbsActivity.BackgroundChangeMgr.setUseingBgByConfig(ctx, 5);
		assertEquals(2, ConfigHelper.GetInstance(ctx).loadNumberKey("style_bg"));
	}
}
