/*
 * Stops the loading animation and voice playback, then hides msgLayout, shows radioMsgLayout and
 * the talk button, and empties the text input.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class MomentsResetClickListener implements View.OnClickListener {

	final MomentsActivity activity;

	MomentsResetClickListener(MomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// 判断播放动画是否正在运行
		if ((this.activity.loadingAnimation != null)
				&& (this.activity.loadingAnimation.isRunning())) {
			this.activity.loadingAnimation.stop();
		}
		// 重置播放
		this.activity.voiceRecorder.stopPlayback();
		this.activity.msgLayout.setVisibility(View.GONE);
		this.activity.radioMsgLayout.setVisibility(View.VISIBLE);
		this.activity.talkButton.setVisibility(View.VISIBLE);
		// Only the typed text is cleared; voicePath and the preview views are left as they are.
		this.activity.contentEdit.setText("");
	}
}
