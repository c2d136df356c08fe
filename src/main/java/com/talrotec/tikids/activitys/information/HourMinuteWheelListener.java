/*
 * Reacts to a change on one time wheel by storing its value as pmText and rebuilding the minute
 * wheel. When amText equals the new pmText, the minute wheel is rebuilt from 5 plus the value
 * shown on the other wheel; otherwise it is rebuilt from 0.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.whell.NumericWheelAdapter;
import com.talrotec.tikids.whell.WheelChangeListener;
import com.talrotec.tikids.whell.WheelView;

final class HourMinuteWheelListener implements WheelChangeListener {

	final CourserDetail detail;

	private final WheelView minuteWheel;

	private final WheelView wheel;

	HourMinuteWheelListener(CourserDetail paramCourserDetail,
			WheelView paramWheelView1, WheelView paramWheelView2) {
		this.detail = paramCourserDetail;
		this.wheel = paramWheelView1;
		this.minuteWheel = paramWheelView2;
	}

	@Override
	public void onWheelChanged(WheelView paramWheelView) {
		this.detail.pendingIndex = paramWheelView.getCurrentItem();
		String str1 = paramWheelView.getAdapter().getItem(
				this.detail.pendingIndex);

		int i = this.wheel.getCurrentItem();
		String str2 = this.wheel.getAdapter().getItem(i);

		this.detail.pmText = str1;
		// E.g. amText "9", new value "9" and the other wheel showing "20" give
		// NumericWheelAdapter(25); a new value of "10" gives NumericWheelAdapter(0).
		if (this.detail.amText.equals(this.detail.pmText)) {
			this.minuteWheel.setAdapter(new NumericWheelAdapter(
					5 + Integer.parseInt(str2)));
		} else {
			this.minuteWheel.setAdapter(new NumericWheelAdapter(0));
		}
	}
}
