/*
 * Callback that receives the video ID string carried by a broadcast.
 */
package com.talrotec.tikids.broadcastreceiver;

/**
 * 取得videoId回调
 */
public interface CcStatusObserver {
    void onVideoId(String videoId);
}
