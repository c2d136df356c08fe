/*
 * Switches the Courseware screen between its local page (flipper child 0) and its web page (child
 * 1) when the tab radio group changes, and stores the checked id in checkedTab. The WebView is
 * paused while the local page shows and resumed before the web page is displayed.
 */
package com.talrotec.tikids.activitys;

import android.widget.RadioGroup;

import com.talrotec.tikids.assistant.unicom.R;

final class CoursewareTabListener implements
		RadioGroup.OnCheckedChangeListener {
	
	final Courseware courseware;
	CoursewareTabListener(Courseware courseware) { this.courseware = courseware; }

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		courseware.checkedTab = checkedId;
		switch (checkedId) {
		case R.id.rb_courseware_forlocal:
			courseware.mainFlipper.setDisplayedChild(0);
			courseware.webView.onPause();
			break;
		case R.id.rb_courseware_forweb:
			courseware.webView.onResume();
			courseware.mainFlipper.setDisplayedChild(1);
			break;
		default:
			break;
		}
	}
}
