/*
 * Ties a rune topic to the rune share slot. The base manager gets the topic key with
 * GLOBE_SHARE_RUNE, and share keys and publish info come from the base's rune helpers.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.wallpapers.ItemPublishActivity;

/**
 * Runes; rune pages are shared per hero under "<hero key>_share_rune".
 */
public abstract class AbsRuneMgr extends AbsPersonMgr {

	public AbsRuneMgr(String topicKey) {
		super(topicKey, GLOBE_SHARE_RUNE);
	}

	@Override
	public String getUMKey(AbsPerson obj) {
		return getUMRuneKey(obj);
	}

	@Override
	public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson person) {
		return getUMRuneGlobeInfo(person);
	}
}
