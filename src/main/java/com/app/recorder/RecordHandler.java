/*
 * Runs on the looper of the thread that built the VoiceRecorder, so the dialog, toast and
 * listeners are handled there rather than on the timer thread. Message 0 ends a recording that hit
 * the length limit, and message 1 samples the recorder's peak amplitude and refreshes the volume
 * display. Both cases check for the recording state first, so messages that arrive after a stop
 * are ignored.
 */
package com.app.recorder;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class RecordHandler extends Handler {
    final VoiceRecorder voiceRecorder;

    RecordHandler(VoiceRecorder recorder) {
        voiceRecorder = recorder;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (voiceRecorder.state == voiceRecorder.stateRecording) {
                    // Set before stopping so that the timer loop ends and any further queued 0
                    // messages find nothing to do.
                    voiceRecorder.state = voiceRecorder.stateStopped;
                    
                    if (voiceRecorder.dialog.isShowing()) {
                        voiceRecorder.dialog.dismiss();
                    }
                    
                    voiceRecorder.recorder.stop();
                    voiceRecorder.amplitude = 0;
                    
                    // Like stopRecording, this path deletes a cancelled recording and reports a null
                    // path; unlike it, it does not call the listener for a recording under one second.
                    if (voiceRecorder.cancelled) {
                        new File(voiceRecorder.buildFilePath()).delete();
                        voiceRecorder.cancelled = false;
                        voiceRecorder.state = voiceRecorder.stateIdle;
                        if (voiceRecorder.listener != null) {
                            voiceRecorder.listener.onRecordFinish(null, (int) voiceRecorder.seconds);
                        }
                    } else if (voiceRecorder.seconds < 1) {
                        // The short file stays on disk and state returns to idle.
                        voiceRecorder.showToast();
                        voiceRecorder.state = voiceRecorder.stateIdle;
                    } else if (voiceRecorder.listener != null) {
                        voiceRecorder.listener.onRecordFinish(voiceRecorder.buildFilePath(), 
                            (int) voiceRecorder.seconds);
                    }
                }
                break;

            case 1:
                if (voiceRecorder.state == voiceRecorder.stateRecording) {
                    // getMaxAmplitude reports the peak since its previous call, so each 200 ms
                    // tick shows that interval's peak.
                    voiceRecorder.amplitude = voiceRecorder.recorder.getMaxAmplitude();
                    if (voiceRecorder.cancelled) {
                        // A value of -1 makes updateVolumeIcon show the warning icon while a
                        // drag-to-cancel is active.
                        voiceRecorder.amplitude = -1;
                    }
                    if (voiceRecorder.amplitudeListener != null) {
                        voiceRecorder.amplitudeListener.onAmplitude(voiceRecorder.amplitude);
                    } else {
                        voiceRecorder.updateVolumeIcon();
                    } 
                }
                break;
        }
    }
}
