/*
 * Opens the media recorder from the picker and finishes the picker, so going back from the
 * recorder does not return to it.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.view.View;

final class SelectMediaRecordListener implements View.OnClickListener {
    final SelectMediaFileActivity activity;

    SelectMediaRecordListener(SelectMediaFileActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MediaRecorderActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
