// Stand-in for the UMeng community SDK's unread message count; no server sends messages here.
package com.umeng.comm.core.beans;

public class MessageCount {
	public int unReadTotal;
}
