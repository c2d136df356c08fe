/*
 * A dialog in the bklistDialog style that calls the owner's resetDialogShowing before each
 * dismiss. The window's decor view is hidden while super.show runs and made visible once it
 * returns. onKeyDown adds nothing to the base behaviour.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;

final class SilentDialog
	extends Dialog
{
	final RemindSituationView	owner;
	
	SilentDialog(RemindSituationView view, Context context)
	{
		super(context, R.style.bklistDialog);
		this.owner = view;
	}
	
	@Override
	public final void dismiss()
	{
		RemindSituationView.resetDialogShowing(owner);
		super.dismiss();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void show()
	{
		{
			// Keep the decor view hidden while the dialog is being shown
			getWindow().getDecorView().setVisibility(View.GONE);
			super.show();
			getWindow().getDecorView().setVisibility(View.VISIBLE);
			return;
		}
	}
}
