package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.wallpapers.ItemPublishActivity;

/**
 * Heroes; what is shared through it are line-ups ("team_" + key), titled by the person's name.
 */
public abstract class AbsPersonInfoMgr extends AbsPersonMgr {

	public AbsPersonInfoMgr(String topicKey) {
		super(topicKey, GLOBE_SHARE_TEAM);
	}

	@Override
	public String getUMKey(AbsPerson obj) {
		// The share key comes from the person's key, while the publish title comes from the name.
		return getUMTeamKey(obj.mKey);
	}

	@Override
	public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson person) {
		return getUMTeamGlobeInfo(person.mName);
	}
}
