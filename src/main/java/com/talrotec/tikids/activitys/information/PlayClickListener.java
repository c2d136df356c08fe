/*
 * Handles the play button: the activity's voice recorder plays the file at the activity's stored
 * recording path.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

    final MomentsActivity activity;

    PlayClickListener(MomentsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Plays whatever recording was last stored in voicePath.
        activity.voiceRecorder.playRecording(activity.voicePath);
    }
}
