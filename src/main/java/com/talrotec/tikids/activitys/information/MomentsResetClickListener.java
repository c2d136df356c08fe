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
			// The animation stops and the player resets before switching to the edit layout. The
			// caption is then cleared.
			this.activity.loadingAnimation.stop();
		}
		// 重置播放
		this.activity.mediaHelper.reset();
		this.activity.listLayout.setVisibility(View.GONE);
		this.activity.editLayout.setVisibility(View.VISIBLE);
		this.activity.addButton.setVisibility(View.VISIBLE);
		this.activity.captionText.setText("");
	}
}
