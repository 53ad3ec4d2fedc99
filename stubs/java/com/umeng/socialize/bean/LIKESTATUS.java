// Stand-in for the UMeng social SDK's like state of an entity.
package com.umeng.socialize.bean;

public enum LIKESTATUS {
	LIKE, UNLIKE
}
