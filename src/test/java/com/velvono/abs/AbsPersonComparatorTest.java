/*
 * Checks that sorting with AbsPersonComparator.getInstance(null) orders people by ascending
 * mCompareFloat and keeps equal values in the order they were added.
 */
package com.velvono.abs;

import static org.junit.Assert.assertEquals;

import com.velvono.abs.data.Person;

import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

public class AbsPersonComparatorTest {

	@Test
	public void ordersBySmallestValueFirstAndKeepsTiesInOrder() {
		Vector<AbsPerson> persons = new Vector<AbsPerson>();
		persons.add(person("a", 3));
		persons.add(person("b", 1));
		persons.add(person("c", 2));
		persons.add(person("d", 1));
		persons.add(person("e", -1));
		Collections.sort(persons, AbsPersonComparator.getInstance(null));
		String order = "";
		for (AbsPerson p : persons) {
			order += p.mKey;
		}
		// The values e=-1, b=1, d=1, c=2 and a=3 give "ebdca". b stays ahead of d because
		// Collections.sort is stable.
		assertEquals("ebdca", order);
	}

	private static AbsPerson person(String key, float value) {
		Person p = new Person(key);
		p.mCompareFloat = value;
		return p;
	}
}
