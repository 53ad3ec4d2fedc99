// Stand-in for the UMeng community SDK's state: the user signed in and the unread messages.
package com.umeng.comm.core.beans;

public class CommConfig {
	private static CommConfig sConfig;

	public CommUser loginedUser;
	public MessageCount mMessageCount = new MessageCount();

	public static synchronized CommConfig getConfig() {
		if (sConfig == null) {
			sConfig = new CommConfig();
		}
		return sConfig;
	}
}
