/*
 * Deletes the recorded voice message. It stops playback, hides the tapped button and the voice
 * views, shows hold-to-talk again and deletes the file at voiceText.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import java.io.File;

final class MsgDeleteClickListener implements android.view.View.OnClickListener {
	final RemindSendPage page;

	MsgDeleteClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		page.audioHelper.stopPlayback();
		view.setVisibility(8);
		page.durationView.setVisibility(8);
		page.radioMsgIcon.setVisibility(8);
		page.radioMsgLayout.setVisibility(8);
		page.durationView.setText("");
		page.holdToTalkButton.setVisibility(0);
		// Both path fields are cleared only when deleteRecursively returns true; on failure they
		// keep their values.
		if(page.deleteRecursively(new File(page.voiceText))){
			page.voiceText = "";
			page.filePath = "";
		}
	}
}
