/*
 * Answers the community SDK's login request by parking its listener in UMengLoginActivity's static
 * field and starting that screen.
 */
package com.velvono.common.umeng;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

public class UMengLoginImpl extends AbsLoginImpl {
	@Override
	protected void onLogin(Context context, LoginListener listener) {
		UMengLoginActivity.sLoginListener = listener;
		Intent intent = new Intent(context, UMengLoginActivity.class);
		context.startActivity(intent);
	}
}
