/*
 * Observable zoom and pan model. Zoom stays between 1.0 and 2.0, and the pan centre goes back to
 * 0.5, 0.5 whenever zoom returns to 1.0. Setters only mark the state changed, so callers must call
 * notifyObservers to deliver it.
 */
package com.talrotec.tikids.uiutils;

import java.util.Observable;

public final class ZoomState extends Observable {
	private float zoom;

	private float panX, panY;

	public ZoomState() {
		zoom = 1.0f;
		panX = 0.5f;
		panY = 0.5f;
	}

	public final float getZoom() {
		return zoom;
	}

	public final void setZoom(float zoom) {
		if (this.zoom != zoom) {
			// 0.6 becomes 1.0 and resets the pan; 2.5 passes this line but is cut to 2.0 below.
			this.zoom = (zoom < 1.0f ? 1.0f : zoom);
			if (this.zoom == 1.0f) {
				panX = 0.5f;
				panY = 0.5f;
			} else {
				this.zoom = (zoom > 2.0f ? 2.0f : zoom);
			}
			setChanged();
		}
	}

	public final float getPanX() {
		return panX;
	}

	public final void setPanX(final float panX) {
		// Pan changes are ignored at zoom 1.0, so the centre stays at 0.5 until the view is zoomed
		// in.
		if (zoom != 1.0f && this.panX != panX) {
			this.panX = panX;
			setChanged();
		}
	}

	public final float getPanY() {
		return panY;
	}

	public final void setPanY(final float panY) {
		if (zoom != 1.0f && this.panY != panY) {
			this.panY = panY;
			setChanged();
		}
	}

	public final float clampZoomUp(final float multiplier) {
		return Math.min(zoom, zoom * multiplier);
	}

	public final float clampZoomDown(final float multiplier) {
		return Math.min(zoom, zoom / multiplier);
	}
}
