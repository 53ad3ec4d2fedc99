// Stand-in for the UMeng social SDK's per-platform result of a post; the callers read nothing
// from it, and a comment here is kept on the device only, so it carries nothing.
package com.umeng.socialize.bean;

public class MultiStatus {
}
