// Stand-in for the UMeng community SDK's user.
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class CommUser implements Serializable {
	public enum Gender {
		MALE, FEMALE
	}

	public String id;
	public String name;
	public String iconUrl;
	public Gender gender = Gender.MALE;
}
