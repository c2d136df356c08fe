/*
 * Callbacks that mark the start and the end of voice playback.
 */
package com.app.recorder;

/**
 * 播放回放监听
 */
public interface PlaybackListener {
    void onPlaybackStart();

    void onPlaybackStop();
}
