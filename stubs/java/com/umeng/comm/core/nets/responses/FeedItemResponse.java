// Stand-in for the UMeng community SDK's answer to a post: the kept post, or an error message.
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

public class FeedItemResponse {
	public String errMsg;
	public JSONObject mJsonObject;
}
