// Stand-in for the UMeng community SDK's pluggable sign-in.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
	protected abstract void onLogin(Context context, LoginListener listener);

	/** How the SDK asks for a sign-in: the listener hears of the account it gives. */
	public final void login(Context context, LoginListener listener) {
		onLogin(context, listener);
	}
}
