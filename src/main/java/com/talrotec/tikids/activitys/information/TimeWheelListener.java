/*
 * Reacts to a change on the first time wheel by setting both amText and pmText to its value. It
 * then rebuilds the other wheel's range from that value and 14 or 22, depending on timeRangeType.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.whell.NumericWheelAdapter;
import com.talrotec.tikids.whell.WheelChangeListener;
import com.talrotec.tikids.whell.WheelView;

final class TimeWheelListener implements WheelChangeListener {
	final CourserDetail detail;
	private final WheelView wheel;

	TimeWheelListener(CourserDetail paramCourserDetail, WheelView paramWheelView) {
		this.detail = paramCourserDetail;
		this.wheel = paramWheelView;
	}

	@Override
	public void onWheelChanged(WheelView paramWheelView) {
		this.detail.pendingIndex = paramWheelView.getCurrentItem();
		String str = paramWheelView.getAdapter().getItem(
				this.detail.pendingIndex);

		// With both texts equal, the minute listeners' equality check takes its +5 branch until
		// pmText is changed again.
		this.detail.amText = str;
		this.detail.pmText = str;

		// E.g. a value of "9" gives NumericWheelAdapter(9, 14) for type 0 and
		// NumericWheelAdapter(9, 22) for type 1.
		if (this.detail.timeRangeType == 0) {
			this.wheel.setAdapter(new NumericWheelAdapter(Integer.parseInt(str),
					14));
			this.wheel.setCyclic(false);

			return;
		}
		// Any other timeRangeType leaves the other wheel unchanged.
		if (this.detail.timeRangeType == 1) {
			this.wheel.setAdapter(new NumericWheelAdapter(Integer.parseInt(str),
					22));
			this.wheel.setCyclic(false);
		}
	}
}
