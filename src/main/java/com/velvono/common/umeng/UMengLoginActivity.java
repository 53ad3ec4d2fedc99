/*
 * Shows a sign-in screen with Sina, QQ and visitor buttons and turns the result into a CommUser
 * for the community SDK. UMengLoginImpl stores a LoginListener in the static sLoginListener and
 * then starts this screen. A platform button goes through UMengSnsUtil.login, while a visitor
 * click builds a user from the device IMEI. On success the settings screen opens, the stored
 * listener is told and cleared, and the screen finishes; on failure the screen stays open.
 * UMengSnsUtil.init must have run first, since every path uses its instance.
 */
package com.velvono.common.umeng;

import android.os.Bundle;
import android.view.View;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.socialize.bean.Gender;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMengLoginActivity extends AbsActivity implements
		View.OnClickListener {
	/**
	 * Set by UMengLoginImpl before this screen starts; told of the user once a sign-in has one.
	 */
	public static LoginListener sLoginListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_comm_login_activity);
		findViewById(R.id.sina_platform_btn).setOnClickListener(this);
		findViewById(R.id.qq_platform_btn).setOnClickListener(this);
		findViewById(R.id.visitor_platform_btn).setOnClickListener(this);
		needAd = false;
	}

	/**
	 * Signs in without a platform. The id is the device IMEI, so one device always gets the same
	 * visitor id; the name is empty and the gender fixed. Settings open with isUsernameInvalid set
	 * to true.
	 */
	private void loginVisitor() {
		CommUser loginedUser = new CommUser();
		loginedUser.id = Utils.getIMEINumber(mThis);
		loginedUser.name = "";
		loginedUser.gender = CommUser.Gender.FEMALE;
		loginedUser.iconUrl = "http://t1.qpic.cn/mblogpic/d9820abd53cc296ebb5c/2000";
		UMengSnsUtil.instance().viewSetting(mThis, loginedUser, true);
		onLogined(loginedUser);
		finish();
	}

	/**
	 * Reports the user with code 0 and then clears the listener, so one request is answered at
	 * most once; later sign-ins with no new listener tell no one.
	 */
	private void onLogined(CommUser user) {
		if (sLoginListener != null) {
			sLoginListener.onComplete(0, user);
			sLoginListener = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only three buttons use this listener and the two platform ones set a value below, so the
		// else branch always has a platform.
		SHARE_MEDIA platform = null;
		if (v.getId() == R.id.sina_platform_btn) {
			platform = SHARE_MEDIA.SINA;
		}
		if (v.getId() == R.id.qq_platform_btn) {
			platform = SHARE_MEDIA.QQ;
		}
		if (v.getId() == R.id.visitor_platform_btn)
			loginVisitor();
		else {
			// The loading view is shown here and hidden again when the login fails.
			Utils.showLoading(mThis, R.id.view_loading, true);
			UMengSnsUtil.instance().login(platform,
					new SocializeListeners.FetchUserListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int status, SocializeUser socializeUser) {
							CommUser loginedUser = new CommUser();
							// When the user or account is null, loading is hidden and the failure
							// shown; the screen stays open for another try.
							if (socializeUser != null && socializeUser.mLoginAccount != null) {
								loginedUser.id = socializeUser.mLoginAccount.getUsid();
								loginedUser.name = socializeUser.mLoginAccount
										.getUserName();
								// When the account has no gender, CommUser's default is kept; any
								// non-female value maps to MALE.
								if (socializeUser.mLoginAccount.getGender() != null) {
									loginedUser.gender = socializeUser.mLoginAccount
											.getGender() == Gender.FEMALE ? CommUser.Gender.FEMALE
											: CommUser.Gender.MALE;
								}
								loginedUser.iconUrl = socializeUser.mLoginAccount
										.getAccountIconUrl();
								UMengSnsUtil.instance().viewSetting(mThis,
										loginedUser, true);
								onLogined(loginedUser);
								finish();
							} else {
								Utils.showLoading(mThis, R.id.view_loading, false);
								Utils.ToastShow(mThis, "登录失败");
							}
						}
					});
		}
	}
}
