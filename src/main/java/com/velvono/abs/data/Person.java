package com.velvono.abs.data;

/**
 * A bare named entry that is no hero of the data: the title of a line-up or of a post ("开黑"),
 * which the publish screens take in place of a hero. Its key is its name.
 */
public class Person extends AbsPersonInfo {

	public Person(String name) {
		mName = name;
		// Two entries with the same name share one key.
		mKey = name;
	}
}
