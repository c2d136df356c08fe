/*
 * Turns touches on the record button into recorder calls. A press starts recording, a drag tracks
 * the finger's y for cancel detection, a release stops and a system cancel aborts.
 */
package com.app.recorder;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements View.OnTouchListener {
    final VoiceRecorder owner;

    RecordTouchListener(VoiceRecorder voicerecorder) {
        owner = voicerecorder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // The action codes are MotionEvent constants: 0 is down, 2 is move, 1 is up and 3 is
        // cancel.
        switch (motionevent.getAction()) {
            case 0:
                owner.touchStartY = motionevent.getY();
                owner.touchY = owner.touchStartY;
                owner.startRecording();
                break;

            case 2:
                owner.touchY = motionevent.getY();
                break;

            case 1:
                owner.stopRecording();
                break;

            case 3:
                owner.cancelRecording();
                break;
        }
        return true;
    }
}
