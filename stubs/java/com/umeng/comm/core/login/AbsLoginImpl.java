// Stand-in for the UMeng community SDK's pluggable sign-in.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
	protected abstract void onLogin(Context context, LoginListener listener);
}
