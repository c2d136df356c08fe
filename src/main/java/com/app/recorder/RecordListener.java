package com.app.recorder;

/**
 * 录音监听
 */
public interface RecordListener {

	/**
	 * 录音开始后回调
	 */
	void onRecordStart();
	/**
	 * 录音结束后回调
	 * @param path 音频文件路径
	 * @param duration 时长
	 */
	void onRecordFinish(String path, int duration);
}
