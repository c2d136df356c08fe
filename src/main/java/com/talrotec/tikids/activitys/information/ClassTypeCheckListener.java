/*
 * Reloads the picker grid when a class-type radio button is checked, sorting the reloaded students
 * with the page's comparator.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.RadioGroup;

import com.talrotec.tikids.TikidsApp;

import java.util.Collections;

final class ClassTypeCheckListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	final RemindSendPage page;

	ClassTypeCheckListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		// The checked id is saved so ClearStatusRunnable can check the same button again when the
		// picker reopens.
		page.selectChoice = i;
		RemindSendPage.loadStudents(page, TikidsApp.getInstance().getCurrentClass());
		Collections.sort(page.studentItems, page.mediaHelper);
		page.studentGridAdapter.notifyDataSetChanged();
	}
}
