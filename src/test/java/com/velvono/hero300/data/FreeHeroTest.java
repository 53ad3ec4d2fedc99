package com.velvono.hero300.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvono.common.umeng.UMengSnsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class FreeHeroTest {

	@Test
	public void theFreeHeroesOfTheDataSiteGetTheirFilter() throws Exception {
		WebStandIn.start();
		UMengSnsUtil.init(Robolectric.setupActivity(Activity.class));
		DataParse parse = new DataParse(RuntimeEnvironment.getApplication());
		parse.getPersons();
		parse.updateFreeHero();
		assertTrue(parse.isUpdatedFreeHeroes);
		assertTrue(parse.getPerson("102").isMatch("周免"));
		assertTrue(parse.getPerson("104").isMatch("周免"));
		// heroes linked outside the free-hero part of the page are not marked
		assertFalse(parse.getPerson("101").isMatch("周免"));
		assertFalse(parse.getPerson("105").isMatch("周免"));
	}
}
