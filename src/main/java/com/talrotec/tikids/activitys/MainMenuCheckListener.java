/*
 * Handles the main menu RadioGroup. It first deselects the more button and calls hideKeyboard,
 * then switches the activity's tab host to the tab for the checked button. The moment and
 * my-grades buttons restore the tab last shown in that section, not a fixed tag.
 */
package com.talrotec.tikids.activitys;

import android.widget.RadioGroup;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.ScreenUtils;

final class MainMenuCheckListener implements RadioGroup.OnCheckedChangeListener {

	MainMenuCheckListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	private final MainActivity activity;
	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		
		activity.deselectMoreButton();
		ScreenUtils.hideKeyboard(activity, activity.tabHost.getWindowToken());
		switch (i) {
		
		case R.id.main_rb_letter:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabLetter);
			// Resets the letter button's number to 0 each time the letter tab is opened.
			activity.letterRadio.setNumber(0);
			return;
			
		case R.id.main_rb_moment:
			activity.tabHost.setCurrentTabByTag(activity.lastMomentTab);
			return;
			
		case R.id.main_rb_mygrades:
			activity.tabHost.setCurrentTabByTag(activity.lastMyClassTab);
			return;
			
		case R.id.main_rb_rollbook:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabRollbook);
			return;
			
		case R.id.main_rb_remind:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabRemind);
			return;
			
		// Unknown ids change nothing beyond the deselect and keyboard steps above.
		default:
			return;
			
		}
	}
}
