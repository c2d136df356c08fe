/*
 * Immutable record of an uploaded voice: the server file name and its length in seconds.
 */
package com.app.recorder;

/**
 * 已上传的语音: 服务器上的文件名和时长(秒)
 */
public final class VoiceButtonView {
    public final String fileName;
    public final int duration;

    VoiceButtonView(String fileName, int duration) {
        this.fileName = fileName;
        this.duration = duration;
    }
}
