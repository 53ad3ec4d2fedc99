// Stand-in for the UMeng community SDK's topic (posts are filed under a topic id).
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class Topic implements Serializable {
	public String id;
	public String name;
}
