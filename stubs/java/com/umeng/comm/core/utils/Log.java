// Stand-in for the UMeng community SDK's log switch.
package com.umeng.comm.core.utils;

public class Log {
	public static boolean LOG = false;
}
