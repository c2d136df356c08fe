/*
 * Touch handler that drives a ZoomState, which setZoomState must supply before any move arrives.
 * One finger pans by the move relative to the view's size. Two fingers zoom by the ratio of their
 * spread between events. A down, or an up at exactly the press point, returns false; every other
 * event returns true.
 */
package com.talrotec.tikids.uiutils;

import android.view.MotionEvent;
import android.view.View;

public final class ZoomTouchListener implements View.OnTouchListener {
	private ZoomState zoomState;

	private final float sensitivity;

	private float lastX, lastY;

	private float downX, downY;

	private float pinchDistance;

	public ZoomTouchListener() {

		sensitivity = 0.8f;
	}

	public final void setZoomState(final ZoomState zoomState) {
		this.zoomState = zoomState;
	}

	public final boolean onTouch(final View view, final MotionEvent event) {
		final int action = event.getAction();
		final int pointers = event.getPointerCount();
		if (pointers == 1) {
			final float x = event.getX();
			final float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// A 50-pixel drag right on a 500-pixel-wide view gives dx 0.1, so panX moves by
				// -0.08 at sensitivity 0.8.
				final float dx = (x - lastX) / view.getWidth();
				final float dy = (y - lastY) / view.getHeight();

				zoomState.setPanX(zoomState.getPanX() - dx * sensitivity);
				zoomState.setPanY(zoomState.getPanY() - dy * sensitivity);
				zoomState.notifyObservers();

				lastX = x;
				lastY = y;

				break;
			}
			case MotionEvent.ACTION_DOWN: {
				downX = x;
				downY = y;
				lastX = x;
				lastY = y;
				return false;
			}
			case MotionEvent.ACTION_UP: {
				final float ux = event.getX();
				final float uy = event.getY();
				if (ux == downX && uy == downY) {
					return false;
				}
				break;
			}
			}
		}
		if (pointers == 2) {
			final float x0 = event.getX(event.getPointerId(0));
			final float y0 = event.getY(event.getPointerId(0));
			final float x1 = event.getX(event.getPointerId(1));
			final float y1 = event.getY(event.getPointerId(1));
			// Straight-line distance between the two fingers: gaps of 30 and 40 on the two axes
			// give 50.
			final float dist = (float) Math.pow(
					Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2), 0.5);
			switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// A spread growing from 100 to 120 multiplies zoom by 1.2. pinchDistance comes
				// from the pointer-down event or the previous move.
				zoomState.setZoom(zoomState.getZoom() * dist / pinchDistance);
				zoomState.notifyObservers();
				pinchDistance = dist;
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				pinchDistance = dist;
				break;
			// When a finger lifts, the position of the one still down becomes the pan start, so
			// the next one-finger move is measured from it.
			case MotionEvent.ACTION_POINTER_UP:
				lastX = x1;
				lastY = y1;
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				lastX = x0;
				lastY = y0;
				break;
			}
		}

		return true;
	}
}
