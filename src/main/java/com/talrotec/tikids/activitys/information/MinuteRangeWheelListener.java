/*
 * Reacts to a change on one wheel by rebuilding the other wheel's numeric range from the chosen
 * value, adding 5 when amText and pmText match.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.whell.NumericWheelAdapter;
import com.talrotec.tikids.whell.WheelView;

final class MinuteRangeWheelListener implements
		com.talrotec.tikids.whell.WheelChangeListener {

	final CourserDetail detail;

	private final WheelView wheel;

	MinuteRangeWheelListener(CourserDetail paramCourserDetail,
			WheelView paramWheelView) {
		this.detail = paramCourserDetail;
		this.wheel = paramWheelView;
	}

	@Override
	public void onWheelChanged(WheelView paramWheelView) {
		this.detail.pendingIndex = paramWheelView.getCurrentItem();
		String str = paramWheelView.getAdapter().getItem(
				this.detail.pendingIndex);

		// E.g. a chosen value of "30" gives NumericWheelAdapter(35) when the texts match and
		// NumericWheelAdapter(30) when they differ.
		if (this.detail.amText.equals(this.detail.pmText)) {
			this.wheel.setAdapter(new NumericWheelAdapter(5 + Integer
					.parseInt(str)));
		} else {
			this.wheel.setAdapter(new NumericWheelAdapter(
					Integer.parseInt(str)));
		}
		// Applied after every rebuild, so the wheel stops at its ends instead of wrapping.
		this.wheel.setCyclic(false);

	}

}
