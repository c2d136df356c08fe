/*
 * Prepares the student picker's list before it is shown. With no confirmed recipients, it resets
 * to the current class with the btn_yiruxiao button chosen, marks that class selected and loads
 * its students. Otherwise it checks the last type button again, reloads the current class and
 * marks each student whose id appears in the last confirmed selection. Either way the list is
 * sorted with the page's comparator and the grid redrawn.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.Collections;
import java.util.HashMap;

final class ClearStatusRunnable implements Runnable {
	final RemindSendPage page;

	ClearStatusRunnable(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void run() {
		if (page.remindItems.size() == 0) {
			page.remindItems.clear();
			page.remindSelection.clear();
			page.studentItems.clear();
			page.selectedClass = TikidsApp.getInstance().getCurrentClass();
			page.currentClass = page.selectedClass;
			page.selectChoice = R.id.btn_yiruxiao;
			page.selectedClass.setSelected(1);
			RemindSendPage.loadStudents(page, page.selectedClass);
		} else {
			// When selectChoice is 0 the radio group is left as it is.
			if (page.selectChoice != 0)
				page.selectGroup.check(page.selectChoice);
			RemindSendPage.loadStudents(page, TikidsApp.getInstance().getCurrentClass());
			// Restore the previous selection onto the reloaded student list
			HashMap hashmap = new HashMap();
			for (int i = 0; i < page.remindSelection.size(); i++) {
				IClassesOrStudent classesorstudent1 = (IClassesOrStudent) page.remindSelection
						.get(i);
				hashmap.put(classesorstudent1.getId(),
						classesorstudent1.isSelected());
			}

			for (int j = 0; j < page.studentItems.size(); j++) {
				IClassesOrStudent classesorstudent = (IClassesOrStudent) page.studentItems
						.get(j);
				// Only the presence of the id in the map is tested, so the stored isSelected()
				// value is never read.
				if (hashmap.get(classesorstudent.getId()) != null)
					classesorstudent.setSelected(1);
			}

		}
		Collections.sort(page.studentItems, page.mediaHelper);
		page.studentGridAdapter.notifyDataSetChanged();
	}
}
