// Stand-in for the UMeng community SDK's sign-in callback (error code 0 means signed in).
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
	void onStart();

	void onComplete(int errCode, CommUser user);
}
