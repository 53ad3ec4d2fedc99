package com.velvono.common.utils;

import org.json.JSONObject;

/**
 * 带一个 JSONObject 参数的回调
 */
public interface RunnableJson {
	void run(JSONObject jsonObject);
}
