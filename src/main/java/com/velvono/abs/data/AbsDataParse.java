package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;

import java.util.Vector;

/**
 * Holds the managers of one game's data; a subclass creates them. mRuneMgr stays null for a game
 * without runes.
 */
public abstract class AbsDataParse {
	public AbsPersonInfoMgr mPersonMgr;
	public AbsItemMgr mItemMgr;
	public AbsAbilityMgr mAbilityMgr;
	public AbsRuneMgr mRuneMgr;

	public Vector<AbsPerson> getPersons() {
		// These delegates assume the subclass created the managers; a manager left null throws
		// NullPointerException.
		return mPersonMgr.getAll();
	}

	public Vector<AbsPerson> getItems() {
		return mItemMgr.getAll();
	}

	/** null for an unknown or empty key */
	public AbsPerson getPerson(String key) {
		return mPersonMgr.getByKey(key);
	}

	public void setPersonFilter(String filter) {
		// The filter stays on the manager until set again; the filtered getter reads it.
		mPersonMgr.setFilter(filter);
	}

	/** The heroes matching the filter set last, blanks removed ("全\n部" is "全部", all). */
	public Vector<AbsPerson> getPersonsFiltered() {
		return mPersonMgr.getAllByFilter();
	}

	public void setItemFilter(String filter) {
		mItemMgr.setFilter(filter);
	}

	public Vector<AbsPerson> getItemsFiltered() {
		return mItemMgr.getAllByFilter();
	}
}
