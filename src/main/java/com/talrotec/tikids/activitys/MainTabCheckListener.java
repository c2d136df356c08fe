/*
 * Handles the more-menu RadioGroup. It highlights the more button, calls hideKeyboard and switches
 * to the course, menu, notification or courseware tab. It then closes the more popup after every
 * selection.
 */
package com.talrotec.tikids.activitys;

import android.widget.RadioGroup;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.ScreenUtils;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	MainTabCheckListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	private final MainActivity activity;
	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		
		activity.highlightMoreButton();
		ScreenUtils.hideKeyboard(activity, activity.tabHost.getWindowToken());
		switch (i) {
		
		case R.id.main_rb_activity:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabCourse);
			break;
			
		case R.id.main_rb_menu:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabMenu);
			break;
			
		case R.id.main_rb_notification:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabNotification);
			break;
			
		case R.id.main_rb_courseware:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabCourseware);
			break;
		}
		
		// Runs for any checked id, including ids that match no case, so the popup always closes.
		activity.moreMenuPopup.dismiss();
		// Resets the more button's tag to Boolean true after each selection.
		activity.moreButton.setTag(Boolean.valueOf(true));
	}
}
