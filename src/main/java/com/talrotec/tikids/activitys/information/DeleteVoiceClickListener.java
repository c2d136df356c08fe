/*
 * Discards a recorded voice note: it stops playback, hides the delete button, duration, icon and
 * playback row, shows hold-to-talk again, and deletes the recording file.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import java.io.File;

final class DeleteVoiceClickListener implements View.OnClickListener {

	final RemindSituationView owner;

	DeleteVoiceClickListener(RemindSituationView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.audioHelper.stopPlayback();
		v.setVisibility(View.GONE);
		owner.durationText.setVisibility(View.GONE);
		owner.forumIcon.setVisibility(View.GONE);
		owner.playRadioLayout.setVisibility(View.GONE);
		owner.durationText.setText("");
		owner.holdTalkButton.setVisibility(View.VISIBLE);
		// The stored paths are cleared only when deleteRecursively reports success, so a failed
		// delete leaves them set.
		if (owner.deleteRecursively(new File(owner.teacherVoicePath))) {//删除SD卡录音文件

			owner.teacherVoicePath = "";
			owner.filePath = "";
		}

	}

}
