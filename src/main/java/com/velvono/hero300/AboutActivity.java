/*
 * Opens the update screen when the about page requests a data update.
 */
package com.velvono.hero300;

import com.velvono.abs.AbsAboutActivity;

public class AboutActivity extends AbsAboutActivity {

    @Override
    protected void onUpdateData() {
        UpdateActivity.view(mThis);
    }
}
