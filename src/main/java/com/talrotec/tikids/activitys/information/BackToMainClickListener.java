/*
 * Returns the notice screen from a detail page to the list: it flips to the first child, reloads
 * the stored notices, requests fresh ones and sets the shared go-to-main flag.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.bean.ConstantUtils;

final class BackToMainClickListener implements View.OnClickListener {
	
	final NotificationActivity activity;

	BackToMainClickListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.noticeFlipper.setDisplayedChild(0);
		this.activity.loadNotices();
		this.activity.requestNotices();
		ConstantUtils.isGoToMain = true;
	}
}
