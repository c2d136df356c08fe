/*
 * Select-all for the picker grid: it marks every member student selected, leaves non-members
 * untouched, then redraws the grid.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.bean.IClassesOrStudent;

final class SellAllClickListener implements android.view.View.OnClickListener {
	final RemindSendPage page;

	SellAllClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		page.dismissPopups();
		int i = 0;
		// A null student list counts as empty, so the loop runs zero times and only the redraw
		// happens.
		if (page.studentItems != null)
			i = page.studentItems.size();
		for (int j = 0; j < i; j++) {
			IClassesOrStudent classesorstudent = (IClassesOrStudent) page.studentItems
					.get(j);
			if (classesorstudent.getIsmenber() == 1)
				classesorstudent.setSelected(1);
		}

		page.studentGridAdapter.notifyDataSetChanged();
	}
}
