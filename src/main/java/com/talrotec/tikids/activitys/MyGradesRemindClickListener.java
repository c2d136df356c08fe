/*
 * Handles a click by stopping any voice playback in the history list, then switching the main
 * activity to the my-class tab.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.bean.DataCache;

final class MyGradesRemindClickListener implements View.OnClickListener {
	final MyGradesRemindActivity activity;

	MyGradesRemindClickListener(MyGradesRemindActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(View aView) {
		// With no adapter yet there is nothing to stop.
		if (activity.historyAdapter != null)
		{
			activity.historyAdapter.stopVoice();
		}
		DataCache.mainActivityInstance.switchToTab(MainActivity.tabMyClass);
	}
}
