package com.velvono.common.utils;

import android.os.Bundle;

/**
 * 带一个 Bundle 参数的回调,例如搜索框把 "search" 文字放在 Bundle 里交给调用者
 */
public interface RunnableBundle {
	void run(Bundle data);
}
