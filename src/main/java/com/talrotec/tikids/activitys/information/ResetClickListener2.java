/*
 * Discards the composed message. It stops any playback, empties the text field and both path
 * fields, and returns to text entry: the voice, message and text controls are shown, and the edit,
 * hold-to-talk, duration, icon, play and delete controls are hidden.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class ResetClickListener2
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	ResetClickListener2(RemindSituationView remindsituationview)
	{
		owner = remindsituationview;
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.dismissPopups();
		owner.audioHelper.stopPlayback();
		owner.teacherMessageEdit.setText("");
		owner.teacherVoiceButton.setVisibility(View.VISIBLE);
		owner.teacherMsgButton.setVisibility(View.VISIBLE);
		owner.teacherMessageEdit.setVisibility(View.VISIBLE);
		owner.msgEditButton.setVisibility(View.GONE);
		owner.holdTalkButton.setVisibility(View.GONE);
		owner.durationText.setVisibility(View.GONE);
		owner.forumIcon.setVisibility(View.GONE);
		owner.playRadioLayout.setVisibility(View.GONE);
		owner.msgDeleteButton.setVisibility(View.GONE);
		owner.teacherVoicePath = "";
		owner.filePath = "";
	}
}
