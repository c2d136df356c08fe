/*
 * Handles a tap on a student in the picker grid. For a non-member it shows a popup with a notice
 * instead of toggling. For a member it flips the selected flag between 0 and 1.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

final class GridItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final RemindSendPage page;

	GridItemClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		page.dismissPopups();
		IClassesOrStudent classesorstudent = (IClassesOrStudent) page.studentItems
				.get(i);
		// getIsmenber() 0 blocks selection, and the popup is anchored to the tapped cell.
		if (classesorstudent.getIsmenber() == 0)
			page.showStudentPopup(page.activity.getResources().getString(
					R.string.selectstudent_isnothuiyuan), view);
		else if (classesorstudent.isSelected() == 1)
			classesorstudent.setSelected(0);
		else
			classesorstudent.setSelected(1);
		// Runs on every tap, the non-member case included, with the tapped cell and its position.
		RemindSendPage.updateSelectedMark(page, view, i);
	}
}
