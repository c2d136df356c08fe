/*
 * Feeds Panel gestures into the panel's fields. A down resets the accumulated drag and calls
 * prepareToggle. A scroll marks the panel TRACKING and stores the new offset. A fling marks it
 * FLYING, stores the velocity along the main axis, and posts the animation runnable. The other
 * callbacks do nothing.
 */
package com.talrotec.tikids.uiutils;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PanelGestureListener implements GestureDetector.OnGestureListener {
    final Panel panel;

    /**
     * Drag total since the last down, before Panel.clamp is applied; the panel's own offsets get
     * the clamped result.
     */
    float offsetX;

    float offsetY;

    PanelGestureListener(final Panel panel) {
        this.panel = panel;
    }

    public final boolean onDown(final MotionEvent event) {
        offsetY = 0;
        offsetX = 0;
        panel.prepareToggle();
        return true;
    }

    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        panel.state = PanelState.FLYING;
        // set the major axis of the fling as the velocity; orientation 1 is vertical
        panel.velocity = panel.orientation == 1 ? velocityY : velocityX;
        panel.post(panel.animationRunnable);
        return true;
    }

    public void onLongPress(final MotionEvent e) {
        return;
    }

    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        float newOffsetY = 0, newOffsetX = 0;

        panel.state = PanelState.TRACKING;

        if (panel.orientation == 1) {
            // GestureDetector's distance is the previous point minus the current one, so
            // subtracting it follows the finger's direction. With orientation 1, the Y movement
            // feeds offsetX.
            offsetX -= distanceY;
            if (panel.position == 0) {
                newOffsetX = Panel.clamp(offsetX, -panel.horizontalExtent, 0);
            } else {
                newOffsetX = Panel.clamp(offsetX, 0, panel.horizontalExtent);
            }
        } else {
            offsetY -= distanceX;
            if (panel.position == 2) {
                newOffsetY = Panel.clamp(offsetY, -panel.verticalExtent, 0);
            } else {
                newOffsetY = Panel.clamp(offsetY, 0, panel.verticalExtent);
            }
        }

        // Redraws only when a stored offset changes, so events that leave both offsets as they
        // were cause no invalidate.
        if (newOffsetY != panel.offsetY || newOffsetX != panel.offsetX) {
            panel.offsetY = newOffsetY;
            panel.offsetX = newOffsetX;
            panel.invalidate();
        }

        return true;
    }

    public void onShowPress(final MotionEvent e) {
        return;
    }

    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }
}
