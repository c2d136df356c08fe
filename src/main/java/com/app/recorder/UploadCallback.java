/*
 * Callback that receives the local voice file once the fetch task has finished.
 */
package com.app.recorder;

import java.io.File;

/**
 * 语音文件取到本地后的回调
 */
public interface UploadCallback {
    void onFileReady(File file);
}
