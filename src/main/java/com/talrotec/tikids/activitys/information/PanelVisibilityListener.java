/*
 * Mirrors a panel's state in two indicator images. leftImage is visible only in the end state and
 * rightImage only in the small state. Otherwise each is INVISIBLE, so it keeps its layout space.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.uiutils.OnStateChangeListener;

final class PanelVisibilityListener implements OnStateChangeListener {

	final RemindSituationView owner;

	PanelVisibilityListener(RemindSituationView owner) {
		this.owner = owner;
	}

	@Override
	public void onStateChanged(boolean isInSmallState, boolean isInEndState) {

		if (isInEndState) {
			owner.leftImage.setVisibility(View.VISIBLE);

		} else {
			owner.leftImage.setVisibility(View.INVISIBLE);
		}

		if (isInSmallState) {
			owner.rightImage.setVisibility(View.VISIBLE);

		} else {
			owner.rightImage.setVisibility(View.INVISIBLE);
		}

	}

}
