/*
 * Returns the picker's flipper to child 0, the screen that VideoGroupClickListener leaves when it
 * shows child 1.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class FlipBackClickListener implements View.OnClickListener {
    final VadioActivity activity;

    FlipBackClickListener(VadioActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        activity.flipper.setDisplayedChild(0);
    }
}
