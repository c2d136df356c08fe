/*
 * Fires when the player reaches the end of a file. If playback was marked active, it clears the
 * flag, returns the audio mode to normal (0) and tells the playback listener it stopped.
 */
package com.app.recorder;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceRecorder owner;

    PlaybackCompletionListener(VoiceRecorder voicerecorder) {
        owner = voicerecorder;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        if (owner.playing) {
            System.out.println("mediaPlayer.isPlaying()=" + owner.mediaPlayer.isPlaying());
            owner.playing = false;
                owner.audioManager.setMode(0);
            if (owner.playbackListener != null) {
                owner.playbackListener.onPlaybackStop();
            }
        }
    }
}
