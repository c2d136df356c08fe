/*
 * Confirms a date picked on three wheels. It copies the year, month and day wheel positions into
 * the detail screen's selected indexes and builds a year-MM-dd string into weekLabel. It then
 * opens a confirmation dialog whose submit handler gets this listener and the class record, and
 * closes the picker dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.whell.WheelView;

import java.text.DecimalFormat;

final class ConfirmDateClickListener implements android.view.View.OnClickListener {
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final Dialog dialog;
	private final Classes classes;
	final CourserDetail detail;

	ConfirmDateClickListener(CourserDetail coursedetail, WheelView wheelview, WheelView wheelview1,
			WheelView wheelview2, Dialog dialog1, Classes classes1) {
		detail = coursedetail;
		yearWheel = wheelview;
		monthWheel = wheelview1;
		dayWheel = wheelview2;
		dialog = dialog1;
		classes = classes1;
	}

	@Override
	public final void onClick(View view) {
		new DecimalFormat("00");
		detail.selectedYearIndex = yearWheel.getCurrentItem();
		detail.selectedMonthIndex = monthWheel.getCurrentItem();
		detail.selectedDayIndex = dayWheel.getCurrentItem();
		StringBuilder stringbuilder = new StringBuilder();
		// Item text is looked up through each wheel's adapter at the index just stored, so the
		// label always matches the saved indexes.
		stringbuilder.append(yearWheel.getAdapter().getItem(detail.selectedYearIndex));
		stringbuilder.append("-");
		String s = monthWheel.getAdapter().getItem(detail.selectedMonthIndex);
		// Values below 10 get a leading zero, so month "3" becomes "03" and "12" stays as is; a
		// non-numeric item makes parseInt throw.
		if (Integer.parseInt(s) < 10)
			stringbuilder.append("0" + s);
		else
			stringbuilder.append(s);
		stringbuilder.append("-");
		String s1 = dayWheel.getAdapter().getItem(detail.selectedDayIndex);
		if (Integer.parseInt(s1) < 10)
			stringbuilder.append("0" + s1);
		else
			stringbuilder.append(s1);
		detail.weekLabel = stringbuilder.toString();
		// The dialog is anchored on the activity three getParent() levels up, so this screen must
		// be nested that deep for the chain to reach an activity.
		AlertDialogUtils.showSendDialog(detail.getParent()
				.getParent().getParent(), R.string.alertdialog_text,
				new SyllabusSubmitClickListener(this, classes));
		dialog.dismiss();
	}
}
