/*
 * A click listener that closes the owning view's activity by calling finish on it.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class FinishClickListener
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	FinishClickListener(RemindSituationView remindsituationview)
	{
		owner = remindsituationview;
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.activity.finish();
	}
}
