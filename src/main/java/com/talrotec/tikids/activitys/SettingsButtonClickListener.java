/*
 * Click handler that passes the clicked view to the main screen's settingOnclick, the same call
 * that SettingsClickListener makes.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.View.OnClickListener;

final class SettingsButtonClickListener implements OnClickListener {
    final MainActivity activity;
    
    SettingsButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View view) {
		activity.settingOnclick(view);
	}

}
