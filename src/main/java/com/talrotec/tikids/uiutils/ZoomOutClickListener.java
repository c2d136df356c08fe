/*
 * Zoom-out button handler. It subtracts 0.25 from the zoom, which ZoomState keeps at 1.0 or above,
 * notifies observers, and lowers the step count without going below zero.
 */
package com.talrotec.tikids.uiutils;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {

     final ImageViewZoomActivity activity;

     ZoomOutClickListener(final ImageViewZoomActivity activity) {
          this.activity = activity;
     }

     @Override
     public final void onClick(final View view) {
          final float zoom = activity.zoomState.getZoom() - 0.25f;
          activity.zoomState.setZoom(zoom);
          activity.zoomState.notifyObservers();
          activity.zoomCount--;
          if (activity.zoomCount < 0) {
               activity.zoomCount = 0;
          }
     }
}
