package com.app.recorder;

import android.app.Dialog;

/**
 * 提供或自定义录音面板，录音面板的音量变化指示，请用{@link com.app.recorder.AmplitudeListener}实现
 * 
 * @see com.app.recorder.VoiceRecorder#setDialogProvider(DialogProvider)
 */
public interface DialogProvider {

	/**
	 * 提供一个dialog，接收音量变化事件
	 */
	Dialog getDialog();

	/**
	 * 提供一个監聽，用以通知dialog音量变化
	 */
	AmplitudeListener getAmplitudeListener();
}
