/*
 * Builds the about screen: the title joins the app's label and its version name,
 * BackgroundChangeMgr fills the tile container, and the update, full-screen and back buttons all
 * route to onClick. The full-screen label is read back from ConfigHelper each time it is drawn, so
 * it shows the stored flag rather than a local copy.
 */
package com.velvono.abs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.Utils;

/**
 * About and settings screen: app name and version, the data update (onUpdateData), the
 * background tiles and the full-screen switch, which applies to screens opened afterwards.
 */
public abstract class AbsAboutActivity extends AbsActivity implements View.OnClickListener {
	protected abstract void onUpdateData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// If the package lookup throws, this stays empty and the title is the label followed by a
		// space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.txt_title)).setText(getApplicationInfo().loadLabel(
				getPackageManager())
				+ " " + version);
		BackgroundChangeMgr.initSelectViews(mThis, R.id.contain_bg_tiles);
		showFullScreen();
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.btn_full_screen).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	private void showFullScreen() {
		boolean full = ConfigHelper.GetInstance(mThis).isFullScreen();
		((TextView) findViewById(R.id.btn_full_screen)).setText(full ? "全屏: 开" : "全屏: 关");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_update) {
			onUpdateData();
		} else if (v.getId() == R.id.btn_full_screen) {
			// Inverts the stored flag and saves it as "true" or "false". The commit comes before
			// showFullScreen, which reads the flag back.
			boolean full = !ConfigHelper.GetInstance(mThis).isFullScreen();
			ConfigHelper.GetInstance(mThis).saveKey(ConfigHelper.KEY_FULL_SCREEN, String.valueOf(full));
			ConfigHelper.GetInstance(mThis).commit();
			showFullScreen();
			Utils.ToastShow(mThis, "重新打开页面后生效");
		} else if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
