/*
 * Click handler that forwards the clicked view to the main screen's settingOnclick, exactly as
 * SettingsButtonClickListener does.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.View.OnClickListener;

final class SettingsClickListener implements OnClickListener {
    final MainActivity activity;
    
    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View view) {
		activity.settingOnclick(view);
	}
}
