/*
 * Default volume listener that ignores the value passed in and redraws the icon from the owner's
 * stored amplitude.
 */
package com.app.recorder;

final class AmplitudeUpdater implements AmplitudeListener {
    final VoiceRecorder owner;

    AmplitudeUpdater(VoiceRecorder voicerecorder) {
        owner = voicerecorder;
    }

    @Override
    public final void onAmplitude(double d) {
        owner.updateVolumeIcon();
    }
}
