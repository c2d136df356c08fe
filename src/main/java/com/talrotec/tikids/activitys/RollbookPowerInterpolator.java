/*
 * Eases animations by raising the input to the tenth power, so 0.5 maps to about 0.001 and 0.9 to
 * about 0.35.
 */
package com.talrotec.tikids.activitys;

import android.view.animation.Interpolator;

final class RollbookPowerInterpolator implements Interpolator {
	final RollbookActivity activity;
	
	RollbookPowerInterpolator(RollbookActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public float getInterpolation(float aFloat) {
		aFloat = (float)Math.pow(aFloat, 10.0d);
		return aFloat;
	}
}
