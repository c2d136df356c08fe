/*
 * Cancels the picker's selection: it closes popups, clears every student's selected mark in the
 * page's student list, then redraws the grid.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class CancelSelectClickListener implements
		android.view.View.OnClickListener {
	final RemindSendPage page;

	CancelSelectClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		page.dismissPopups();
		RemindSendPage.clearSelection(page.studentItems);
		page.studentGridAdapter.notifyDataSetChanged();
	}
}
