// Stand-in for the UMeng community SDK's listeners.
package com.umeng.comm.core.listeners;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.activities.SettingActivity;

public class Listeners {
	public static abstract class SimpleFetchListener<T> {
		public abstract void onComplete(T response);
	}

	/**
	 * Runs doAfterLogin once a user is signed in; otherwise signs in through the app's sign-in, or
	 * without one opens the sign-in (a nickname).
	 */
	public static abstract class LoginOnViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			if (CommonUtils.isLogin(v.getContext())) {
				doAfterLogin(v);
			} else if (!CommunityFactory.getCommSDK(v.getContext()).login(v.getContext(), new Runnable() {
				@Override
				public void run() {
					doAfterLogin(v);
				}
			})) {
				Intent intent = new Intent(v.getContext(), SettingActivity.class);
				intent.putExtra("user", new CommUser());
				intent.putExtra("register_username_invalid", true);
				v.getContext().startActivity(intent);
			}
		}

		protected abstract void doAfterLogin(View v);
	}
}
