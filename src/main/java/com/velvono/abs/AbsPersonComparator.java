package com.velvono.abs;

import android.content.Context;

import java.util.Comparator;

/**
 * Orders persons by mCompareFloat, smallest first (items: by price). Equal values keep their
 * order, because Collections.sort is stable.
 */
public class AbsPersonComparator implements Comparator<AbsPerson> {

	private static AbsPersonComparator _instance;

	/**
	 * ctx is not used; every call returns the one instance made on the first call.
	 */
	public static AbsPersonComparator getInstance(Context ctx) {
		if (_instance == null) {
			_instance = new AbsPersonComparator();
		}
		return _instance;
	}

	@Override
	public int compare(AbsPerson lhs, AbsPerson rhs) {
		// Float.compare puts NaN after every number and -0.0 before 0.0.
		return Float.compare(lhs.mCompareFloat, rhs.mCompareFloat);
	}
}
