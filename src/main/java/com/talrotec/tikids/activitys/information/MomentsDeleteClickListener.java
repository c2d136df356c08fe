/*
 * Delete button for a recorded voice message. It stops the loading animation and playback, hides
 * the preview views and shows the talk button again. It then deletes the file or folder at
 * voicePath.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import java.io.File;

final class MomentsDeleteClickListener implements View.OnClickListener {
	final MomentsActivity activity;

	MomentsDeleteClickListener(MomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// loadingAnimation can be null, so it is checked before isRunning.
		if ((this.activity.loadingAnimation != null)
				&& (this.activity.loadingAnimation.isRunning())) {
			this.activity.loadingAnimation.stop();
		}
		// 重置播放器
		this.activity.voiceRecorder.stopPlayback();
		// paramView is the clicked delete button, so the button hides itself.
		paramView.setVisibility(View.GONE);
		this.activity.forumIcon.setVisibility(View.GONE);
		this.activity.playRadioLayout.setVisibility(View.GONE);
		this.activity.durationText.setVisibility(View.GONE);
		this.activity.talkButton.setVisibility(View.VISIBLE);
		// 文件删除成功后清空已选路径
		boolean isDeleted = activity.deleteRecursively(new File(
				this.activity.voicePath));
		// If deleteRecursively returns false, voicePath is kept. A later delete can then retry the
		// same file.
		if (isDeleted) {
			this.activity.voicePath = "";
		}

	}
}
