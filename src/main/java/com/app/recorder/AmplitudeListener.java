package com.app.recorder;

/**
 * 激励（音量变化）监听
 */
public interface AmplitudeListener {

	/**
	 * 当录音音量变化时调用
	 * @param amplitude 录音器的音频振幅
	 */
	void onAmplitude(double amplitude);
}
