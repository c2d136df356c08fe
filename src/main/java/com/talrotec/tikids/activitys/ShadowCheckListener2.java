/*
 * Gives a compound button a shadow with radius 1 and vertical offset 1 whose colour depends on its
 * state: -12709632 when checked and -1 when unchecked. The stored courseware reference is not read
 * here.
 */
package com.talrotec.tikids.activitys;

import android.widget.CompoundButton;

final class ShadowCheckListener2 implements
		CompoundButton.OnCheckedChangeListener {

	final Courseware courseware;

	ShadowCheckListener2(Courseware courseware) {
		this.courseware = courseware;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean checked) {
		if (checked) {
			button.setShadowLayer(1.0F, 0.0F, 1.0F, -12709632);
		} else {
			button.setShadowLayer(1.0F, 0.0F, 1.0F, -1);
		}
	}
}
