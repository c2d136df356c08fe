package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.bean.DataCache;

final class ReturnToMainClickListener implements View.OnClickListener {
	final Forum forum;

	ReturnToMainClickListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onClick(View v) {
		// Needs DataCache.mainActivityInstance to be set. Switches to the my-class tab and sets
		// stateCodeValue to 100.
		DataCache.mainActivityInstance.checkTabRadio(MainActivity.tabMyClass);
		forum.stateCodeValue = 100;
	}
}
