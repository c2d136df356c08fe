/*
 * Confirms the picker. It collects the students whose selected flag is 1 and shows a toast asking
 * for a pick if there are none. Otherwise it copies them into both the recipient list and the
 * saved selection, sorts both, shows the count label and closes the dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.ArrayList;
import java.util.Collections;

final class ConfirmClickListener implements android.view.View.OnClickListener {
	final RemindSendPage page;

	ConfirmClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		page.dismissPopups();
		ArrayList arraylist = new ArrayList();
		int i = page.studentItems.size();
		for (int j = 0; j < i; j++) {
			IClassesOrStudent classesorstudent = (IClassesOrStudent) page.studentItems
					.get(j);
			if (classesorstudent.isSelected() == 1)
				arraylist.add(classesorstudent);
		}

		if (arraylist.size() == 0) {
			(new CustomToast(page.activity.getApplication())).show(page.activity.getResources().getString(
					R.string.alertdialog_text_selectedstudent));
		} else {
			page.remindItems.clear();
			page.remindSelection.clear();
			page.remindItems.addAll(arraylist);
			// remindSelection keeps its own copy so ClearStatusRunnable can restore the marks when
			// the picker opens again.
			page.remindSelection.addAll(arraylist);
			Collections.sort(page.remindSelection, page.mediaHelper);
			Collections.sort(page.remindItems, page.mediaHelper);
			if (page.remindItems != null && page.remindItems.size() > 0) {
				// 0 is View.VISIBLE and 8 below is View.GONE.
				page.guardianCountView.setVisibility(0);
				// The label is the quanban string, then the count, then the ren string; with 12
				// students picked the count part is "12".
				page.guardianCountView.setText((new StringBuilder(
						String.valueOf(page.activity.getResources().getString(R.string.quanban)))).append(
						page.remindItems.size()).append(
						page.activity.getResources().getString(R.string.ren)).toString());
			} else {
				page.guardianCountView.setVisibility(8);
			}
			page.remindAdapter.notifyDataSetInvalidated();
			page.selectDialog.dismiss();
		}
	}
}
