/*
 * Zoom-in button handler. While fewer than five steps are counted, it adds 0.25 to the shared
 * ZoomState, notifies observers and counts the step.
 */
package com.talrotec.tikids.uiutils;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {

     final ImageViewZoomActivity activity;

     ZoomInClickListener(final ImageViewZoomActivity activity) {
          this.activity = activity;
     }

     @Override
     public final void onClick(final View view) {
          if (activity.zoomCount < 5) {
               final float zoom = activity.zoomState.getZoom() + 0.25f;
               activity.zoomState.setZoom(zoom);
               activity.zoomState.notifyObservers();
               activity.zoomCount++;
          }
     }
}
