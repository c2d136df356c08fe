/*
 * Switches the compose area to voice entry. The clicked view hides itself along with the message
 * button and the emptied text field. The edit and hold-to-talk buttons appear, and any earlier
 * recording's duration, icon, play and delete controls are hidden.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class ResetViewListener
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	ResetViewListener(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.dismissPopups();
		view.setVisibility(View.GONE);
		owner.teacherMsgButton.setVisibility(View.GONE);
		owner.teacherMessageEdit.setText("");
		owner.teacherMessageEdit.setVisibility(View.GONE);
		owner.msgEditButton.setVisibility(View.VISIBLE);
		owner.holdTalkButton.setVisibility(View.VISIBLE);
		owner.durationText.setVisibility(View.GONE);
		owner.forumIcon.setVisibility(View.GONE);
		owner.playRadioLayout.setVisibility(View.GONE);
		owner.msgDeleteButton.setVisibility(View.GONE);
	}
}
