/*
 * Switches a compound button's text shadow colour with its checked state.
 */
package com.talrotec.tikids.activitys;

import android.widget.CompoundButton;

final class ShadowCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Forum forum;

	ShadowCheckListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Both states use radius 1 and a one-pixel downward offset; only the ARGB colour differs.
		if (isChecked) {
			buttonView.setShadowLayer(1, 0, 1, 0xff3e1100);
			return;
		} else {
			buttonView.setShadowLayer(1, 0, 1, 0xffffffff);
			return;
		}
	}
}
