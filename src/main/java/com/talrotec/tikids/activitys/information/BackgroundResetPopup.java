/*
 * A popup of the given width and wrap-content height (-2) that resets the owner's teacher message
 * button background each time it is dismissed.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.PopupWindow;

import com.talrotec.tikids.assistant.unicom.R;

final class BackgroundResetPopup
	extends PopupWindow
{
	final RemindSituationView	owner;
	
	BackgroundResetPopup(RemindSituationView remindsituationview, View view,
		int i)
	{
		super(view, i, -2);
		owner = remindsituationview;
	}
	
	@Override
	public final void dismiss()
	{
		owner.teacherMsgButton.setBackgroundResource(R.drawable.jylxc_msg_bj);
		super.dismiss();
	}
}
