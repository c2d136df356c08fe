/*
 * Closes the student picker without confirming. If no recipients have been confirmed, it calls
 * clearRemindsAndGoHome before dismissing the dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class DismissSelectionClickListener implements android.view.View.OnClickListener {
	final RemindSendPage page;

	DismissSelectionClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		page.dismissPopups();
		if (page.remindItems.size() == 0)
			RemindSendPage.clearRemindsAndGoHome(page);
		page.selectDialog.dismiss();
	}
}
