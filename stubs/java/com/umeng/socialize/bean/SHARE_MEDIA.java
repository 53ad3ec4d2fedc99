// Stand-in for the UMeng social SDK's platform list (no such SDK is served by a registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
