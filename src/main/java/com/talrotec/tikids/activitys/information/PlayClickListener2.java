/*
 * On click, asks the owner's audio helper to play the file whose path is stored in
 * teacherVoicePath.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class PlayClickListener2
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	PlayClickListener2(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.audioHelper.playRecording(owner.teacherVoicePath);
	}
}
