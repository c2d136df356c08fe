/*
 * Switches the composer to voice mode. It hides the tapped button, the common-message button and
 * the text field, shows the edit and hold-to-talk buttons, and keeps the voice-message views
 * hidden.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class VoiceMsgClickListener implements android.view.View.OnClickListener {
	final RemindSendPage page;

	VoiceMsgClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		page.dismissPopups();
		view.setVisibility(8);
		page.commonMsgButton.setVisibility(8);
		// The text is cleared before the field is hidden, so no typed message is left once voice
		// mode is on.
		page.teacherMsgEditText.setText("");
		page.teacherMsgEditText.setVisibility(8);
		page.msgEditButton.setVisibility(0);
		page.holdToTalkButton.setVisibility(0);
		page.durationView.setVisibility(8);
		page.radioMsgIcon.setVisibility(8);
		page.radioMsgLayout.setVisibility(8);
		page.msgDeleteButton.setVisibility(8);
	}
}
