/*
 * Starts the Panel's slide after a tap, drag or fling, reading the panel fields set by its
 * listeners. Start and end offsets along one axis come from hideOnFinish and position; a drag
 * starts from the current offset and snaps to the nearer end. The duration follows the fling speed
 * for a linear fling and is otherwise proportional to the distance. When that duration is zero the
 * slide finishes at once.
 */
package com.talrotec.tikids.uiutils;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

final class PanelAnimationRunnable implements Runnable {
	final Panel panel;

	PanelAnimationRunnable(final Panel panel) {
		this.panel = panel;
	}

	public void run() {

		// how far along the major axis are we?
		int start;
		int end;
		int duration;

		// switch hide if direction changes on fling
		if (panel.state == PanelState.FLYING) {
			// Here > binds tighter than ^, so this is (position 0 or 2) XOR (velocity > 0).
			// Position 0 with a positive velocity gives true ^ true = false.
			panel.hideOnFinish = (panel.position == 0 || panel.position == 2)
					^ panel.velocity > 0.0f;
		}

		// use at least the minimum extent; orientation 1 is vertical
		if (panel.orientation == 1) {
			int extent = panel.horizontalExtent < panel.minHorizontalExtent ? panel.minHorizontalExtent
					: panel.horizontalExtent;
			if (panel.hideOnFinish) {
				start = 0;
				end = panel.position == 0 ? -extent : extent;
			} else {
				start = panel.position == 0 ? -extent : extent;
				end = 0;
			}
			if (panel.state == PanelState.TRACKING) {
				// Extent 200, hiding from 0 to -200, with offsetX -50: the offset is 50 from start
				// and 150 from end. The target becomes 0 and hideOnFinish flips to false.
				if (Math.abs(panel.offsetX - start) < Math.abs(panel.offsetX
						- end)) {
					end = start;
					panel.hideOnFinish = !panel.hideOnFinish;
				}
				start = (int) panel.offsetX;
			} else if (panel.state == PanelState.FLYING) {
				start = (int) panel.offsetX;
			}

			if (panel.state == PanelState.FLYING && panel.linear) {
				// 300 pixels at a velocity of 1500 gives 0.2 seconds, so 200 ms; any result under
				// 20 ms is raised to 20.
				duration = Math.max((int) (Math.abs((end - start)
						/ panel.velocity) * 1000), 20);
			} else {
				// Integer math over the raw horizontalExtent: a duration of 300, an extent of 200
				// and a distance of 100 give 150 ms.
				duration = panel.duration * Math.abs(end - start) / panel.horizontalExtent;
			}
		} else {

			int extent = panel.verticalExtent < panel.minVerticalExtent ? panel.minVerticalExtent
					: panel.verticalExtent;
			if (panel.hideOnFinish) {
				start = 0;
				end = panel.position == 2 ? -extent : extent;
			} else {
				start = panel.position == 2 ? -extent : extent;
				end = 0;
			}

			if (panel.state == PanelState.TRACKING) {
				if (Math.abs(panel.offsetY - start) < Math.abs(panel.offsetY
						- end)) {
					end = start;
					panel.hideOnFinish = !panel.hideOnFinish;
				}
				start = (int) panel.offsetY;
			} else if (panel.state == PanelState.FLYING) {
				start = (int) panel.offsetY;
			}

			if (panel.state == PanelState.FLYING && panel.linear) {
				duration = Math.max((int) (Math.abs((end - start)
						/ panel.velocity) * 1000), 20);
			} else {
				duration = panel.duration * Math.abs(end - start) / panel.verticalExtent;
			}
		}

		panel.offsetY = 0;
		panel.offsetX = 0;

		// Only the non-linear branch can reach zero, when start equals end; it then runs the same
		// steps as the end-of-animation handler.
		if (duration == 0) {
			panel.state = PanelState.READY;
			if (panel.hideOnFinish) {
				panel.content.setVisibility(View.GONE);
			}
			Panel.onAnimationFinished(panel);
		} else {
			TranslateAnimation animation = null;
			if (panel.orientation == 1) {
				animation = new TranslateAnimation(0, 0, start, end);
			} else {
				animation = new TranslateAnimation(start, end, 0, 0);
			}
			animation.setDuration(duration);
			animation.setAnimationListener(panel.animationListener);

			// if flinging, use a linear interpolator; else if it came from the
			// user specified
			// one, use that instead
			if (panel.state == PanelState.FLYING && panel.linear) {
				animation.setInterpolator(new LinearInterpolator());
			} else if (panel.interpolator != null) {
				animation.setInterpolator(panel.interpolator);
			}
			panel.startAnimation(animation);
		}
	}
}
