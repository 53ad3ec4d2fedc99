/*
 * Ties an ability topic to the skill share slot. The base manager gets the topic key with
 * GLOBE_SHARE_SKILL, and share keys and publish info come from the base's skill helpers.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.wallpapers.ItemPublishActivity;

/**
 * Abilities; combos are shared per hero under "<hero key>_share_skills".
 */
public abstract class AbsAbilityMgr extends AbsPersonMgr {

	public AbsAbilityMgr(String topicKey) {
		super(topicKey, GLOBE_SHARE_SKILL);
	}

	@Override
	public String getUMKey(AbsPerson obj) {
		return getUMSkillKey(obj);
	}

	@Override
	public ItemPublishActivity.GlobeUMInfo getGlobeInfo(AbsPerson person) {
		return getUMSkillGlobeInfo(person);
	}
}
