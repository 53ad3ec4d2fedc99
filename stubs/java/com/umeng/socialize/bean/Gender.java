// Stand-in for the UMeng social SDK's account gender.
package com.umeng.socialize.bean;

public enum Gender {
	MALE, FEMALE
}
