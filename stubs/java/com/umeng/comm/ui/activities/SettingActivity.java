// Stand-in for the UMeng community SDK's account settings, which also finish a sign-in: the user
// handed in, a nickname field and a save button that signs the user in on this device.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.FeedStore;
import com.umeng.comm.core.login.LoginListener;

public class SettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final CommUser user = (CommUser) getIntent().getSerializableExtra("user");
		boolean nameInvalid = getIntent().getBooleanExtra("register_username_invalid", false);
		final EditText name = new EditText(this);
		name.setText(user.name);
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				user.name = name.getText().toString();
				CommunityFactory.getCommSDK(SettingActivity.this).loginToUmengServer(SettingActivity.this, user,
						new LoginListener() {
							@Override
							public void onStart() {
							}

							@Override
							public void onComplete(int errCode, CommUser signedIn) {
								if (errCode == 0) {
									finish();
								} else {
									Toast.makeText(SettingActivity.this, "昵称有误 " + errCode, Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		});
		setContentView(FeedStore.column(this, FeedStore.text(this, nameInvalid ? "请设置昵称" : "账户设置"), name, save));
	}
}
