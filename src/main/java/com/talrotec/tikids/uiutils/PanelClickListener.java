/*
 * On click, brings the panel to the front if bringToFrontOnTap is set. If prepareToggle returns
 * true, it posts the panel's animation runnable to run later on the UI thread.
 */
package com.talrotec.tikids.uiutils;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final Panel panel;

    PanelClickListener(final Panel panel) {
        this.panel = panel;
    }

    public final void onClick(final View view) {
        if (panel.bringToFrontOnTap) {
            panel.bringToFront();
        }
        if (panel.prepareToggle()) {
            panel.post(panel.animationRunnable);
        }
    }
}
