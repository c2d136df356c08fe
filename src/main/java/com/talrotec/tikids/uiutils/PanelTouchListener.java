/*
 * Touch handler for the Panel. It ignores events while animating, records where a press began, and
 * passes each event to the gesture detector. When the detector leaves an ACTION_UP unhandled, it
 * posts the animation runnable, setting ABOUT_TO_ANIMATE first if the distance moved equals either
 * extent. It returns false every time.
 */
package com.talrotec.tikids.uiutils;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
	final Panel panel;

	float downX;

	float downY;

	PanelTouchListener(final Panel panel) {
		this.panel = panel;
	}

	public final boolean onTouch(final View v, final MotionEvent event) {
		// bail if we are animating
		if (panel.state == PanelState.ANIMATING) {
			return false;
		}

		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (panel.bringToFrontOnTap) {
				panel.bringToFront();
			}
			downX = event.getX();
			downY = event.getY();
		}

		if (!panel.gestureDetector.onTouchEvent(event)) {
			if (action == MotionEvent.ACTION_UP) {
				// The distance adds the moves along both axes: down at (10, 10) and up at (40, 50)
				// gives 30 + 40 = 70.
				final int displacement = (int) (Math.abs(downX - event.getX())
						+ Math.abs(downY - event.getY()));
				if (displacement == panel.verticalExtent
						|| displacement == panel.horizontalExtent) {
					panel.state = PanelState.ABOUT_TO_ANIMATE;
				}
				panel.post(panel.animationRunnable);
			}
		}

		return false;
	}
}
