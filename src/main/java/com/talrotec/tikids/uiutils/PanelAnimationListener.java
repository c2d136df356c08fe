/*
 * Follows a Panel's slide animation. It marks the panel ANIMATING at the start. At the end it
 * marks it READY, hides the content if hideOnFinish is set, and calls Panel.onAnimationFinished.
 */
package com.talrotec.tikids.uiutils;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
    final Panel panel;

    PanelAnimationListener(final Panel panel) {
        this.panel = panel;
    }

    public final void onAnimationEnd(final Animation animation) {
        panel.state = PanelState.READY;
        if (panel.hideOnFinish) {
            panel.content.setVisibility(View.GONE);
        }
        Panel.onAnimationFinished(panel);
    }

    public final void onAnimationRepeat(final Animation animation) {
        // Do nothing.
    }

    public final void onAnimationStart(final Animation animation) {
        // While the state is ANIMATING, PanelTouchListener ignores every touch.
        panel.state = PanelState.ANIMATING;
    }
}
