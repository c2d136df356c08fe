/*
 * Confirm button of the time picker dialog. It stores the four wheels' current indexes on the
 * detail screen and builds an "h:m-h:m" label from the items they show. It writes the label to
 * dayLabel and the given text view, saves the morning and afternoon content, then closes the
 * dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.TextView;

import com.talrotec.tikids.whell.WheelView;

import java.text.DecimalFormat;

final class TimePickConfirmListener implements View.OnClickListener {

	final CourserDetail detail;

	private final WheelView endMinuteWheel;

	private final WheelView endHourWheel;

	private final WheelView startHourWheel;

	private final WheelView startMinuteWheel;

	private final TextView timeView;

	TimePickConfirmListener(CourserDetail paramCourserDetail,
			WheelView paramWheelView1, WheelView paramWheelView2,
			WheelView paramWheelView3, WheelView paramWheelView4,
			TextView paramTextView) {
		this.detail = paramCourserDetail;
		this.endMinuteWheel = paramWheelView1;
		this.endHourWheel = paramWheelView2;
		this.startHourWheel = paramWheelView3;
		this.startMinuteWheel = paramWheelView4;
		this.timeView = paramTextView;
	}

	@Override
	public void onClick(View paramView) {
		// Reset first, the same value TimePickCancelListener sets.
		this.detail.timeDialogShowing = 0;

		DecimalFormat localDecimalFormat = new DecimalFormat("00");

		// The detail fields get the indexes of the first through fourth constructor wheels, in the
		// order startHour, startMinute, endHour, endMinute; they hold indexes, not the shown
		// values.
		this.detail.startHour = this.endMinuteWheel.getCurrentItem();
		this.detail.startMinute = this.endHourWheel.getCurrentItem();
		this.detail.endHour = this.startHourWheel.getCurrentItem();
		this.detail.endMinute = this.startMinuteWheel.getCurrentItem();

		// The label uses the third and fourth constructor wheels before the dash and the second
		// and first after it. E.g. items "08", "30", "10" and "15" on wheels 3, 4, 2 and 1 give
		// "08:30-10:15".
		String str1 = this.startHourWheel.getAdapter().getItem(this.detail.endHour)
				+ ":";
		String str2 = this.startMinuteWheel.getAdapter().getItem(this.detail.endMinute);

		String str3 = this.endHourWheel.getAdapter().getItem(this.detail.startMinute)
				+ ":";
		String str4 = this.endMinuteWheel.getAdapter().getItem(this.detail.startHour);

		this.detail.dayLabel = str1 + str2 + "-" + str3 + str4;
		timeView.setText(this.detail.dayLabel);

		// Saving runs after the label is in timeView; the dialog closes only afterwards.
		this.detail.saveAmContent();
		this.detail.savePmContent();

		this.detail.timeDialog.dismiss();

	}
}
