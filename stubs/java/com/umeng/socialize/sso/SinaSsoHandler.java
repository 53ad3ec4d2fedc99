// Stand-in for the UMeng social SDK's Sina Weibo sign-on handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
