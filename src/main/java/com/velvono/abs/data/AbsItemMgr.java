/*
 * Ties an item topic to the item share slot. The base manager gets the topic key with
 * GLOBE_SHARE_ITEM, and share keys and publish info come from the base's item helpers.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.wallpapers.ItemPublishActivity;

/**
 * Items; builds are shared per hero under "<hero key>_share_items".
 */
public abstract class AbsItemMgr extends AbsPersonMgr {

	public AbsItemMgr(String topicKey) {
		super(topicKey, GLOBE_SHARE_ITEM);
	}

	@Override
	public String getUMKey(AbsPerson obj) {
		return getUMItemKey(obj);
	}

	@Override
	public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson person) {
		return getUMItemGlobeInfo(person);
	}
}
