/*
 * Handles the close control of a RemindPageBase panel after clearing ConstantUtils.isGoToMain.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.bean.ConstantUtils;

final class PanelCloseListener implements View.OnClickListener {
	final RemindPageBase panel;

	PanelCloseListener(RemindPageBase remindPart) {
		panel = remindPart;
	}

	public final void onClick(View view) {
		ConstantUtils.isGoToMain = false;
		// An open, outside-touchable popup only has its reference dropped. Otherwise the situation
		// is sent, the flipper shows child 1, and audio playback stops.
		if(panel.popupWindow != null && panel.popupWindow.isOutsideTouchable()){
			panel.popupWindow = null;
			return;
		}
		panel.sendSituation();
		panel.viewFlipper.setDisplayedChild(1);
		panel.audioHelper.stopPlayback();
	}
}
