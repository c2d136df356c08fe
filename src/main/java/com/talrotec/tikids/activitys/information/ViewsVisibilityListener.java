/*
 * Shows or hides the left and right arrows from the two flags. A hidden arrow uses INVISIBLE (4),
 * so it keeps its space in the layout.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.uiutils.OnStateChangeListener;

final class ViewsVisibilityListener implements OnStateChangeListener {
	final RemindSendPage page;

	ViewsVisibilityListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onStateChanged(boolean flag, boolean flag1) {
		if (flag)
			page.leftArrowView.setVisibility(0);
		else
			page.leftArrowView.setVisibility(4);
		if (flag1)
			page.rightArrowView.setVisibility(0);
		else
			page.rightArrowView.setVisibility(4);
	}
}
