package com.talrotec.tikids.activitys.information;

import android.view.View;

final class DismissIfEmptyListener
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	DismissIfEmptyListener(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.dismissPopups();
		// Only when no students were confirmed is clearSelectedAndGoToIndex called before the dialog closes.
		if (owner.topMsgItems.size() == 0)
		{
			RemindSituationView.clearSelectedAndGoToIndex(owner);
		}
		owner.selectDialog.dismiss();
	}
}
