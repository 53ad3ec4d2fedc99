// Stand-in for the UMeng community SDK's post.
package com.umeng.comm.core.beans;

import java.util.List;

public class FeedItem {
	public String text;
	public List<Topic> topics;
}
