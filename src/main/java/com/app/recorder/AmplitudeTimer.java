/*
 * Background loop for one recording that ticks every 200 ms. On each tick it advances the owner's
 * seconds, sets the cancel flag from finger drift and posts message 1 for a volume refresh, or
 * message 0 once the length limit is reached.
 */
package com.app.recorder;

final class AmplitudeTimer implements Runnable {
    final VoiceRecorder owner;

    AmplitudeTimer(VoiceRecorder voicerecorder) {
        owner = voicerecorder;
    }

    @Override
    public final void run() {
        
        owner.seconds = 0;
        while (owner.state == owner.stateRecording) {
            // 到达最大时长后通知结束录音
            if (owner.seconds >= VoiceRecorder.maxDuration && VoiceRecorder.maxDuration != 0) {
                 
                owner.handler.sendEmptyMessage(0);
                continue;
            }
            
            try {
                Thread.sleep(200L);
                owner.seconds = (float) (owner.seconds + 0.2);
                // Drift above 50 px cancels and drift of 10 px or less restores, with the flag
                // held in between: starting at y 300, a finger at 240 cancels and one at 270 keeps
                // the current flag.
                if (Math.abs(owner.touchY - owner.touchStartY) > 50f) {
                    owner.cancelled = true;
                } else if (Math.abs(owner.touchY - owner.touchStartY) <= 10f) {
                    owner.cancelled = false;
                }
                owner.handler.sendEmptyMessage(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
