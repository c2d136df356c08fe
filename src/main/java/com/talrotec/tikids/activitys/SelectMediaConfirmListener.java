/*
 * Passes a click on the confirm button to the media picker's confirmSelection.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class SelectMediaConfirmListener implements View.OnClickListener {
    final SelectMediaFileActivity activity;

    SelectMediaConfirmListener(SelectMediaFileActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmSelection();
    }
}
