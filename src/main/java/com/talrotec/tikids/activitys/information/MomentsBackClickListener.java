package com.talrotec.tikids.activitys.information;

import android.view.View;

final class MomentsBackClickListener implements View.OnClickListener {
	final MomentsActivity activity;

	MomentsBackClickListener(MomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// 判断播放动画是否正在运行
		if ((this.activity.loadingAnimation != null)
				&& (this.activity.loadingAnimation.isRunning())) {
			this.activity.loadingAnimation.stop();
		}
		// 重置播放器
		this.activity.voiceRecorder.stopPlayback();
		// Returns to the list layout and hides every preview view. voicePath is cleared to
		// empty, so nothing stays selected.
		this.activity.msgLayout.setVisibility(View.VISIBLE);
		this.activity.radioMsgLayout.setVisibility(View.GONE);
		this.activity.talkButton.setVisibility(View.VISIBLE);
		this.activity.forumIcon.setVisibility(View.GONE);
		this.activity.deleteButton.setVisibility(View.GONE);
		this.activity.playRadioLayout.setVisibility(View.GONE);
		this.activity.durationText.setVisibility(View.GONE);
		this.activity.voicePath = "";

	}
}
