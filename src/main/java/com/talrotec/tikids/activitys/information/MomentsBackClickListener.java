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
		this.activity.mediaHelper.reset();
		// Returns to the list layout and hides every preview view. selectedPath is cleared to
		// empty, so nothing stays selected.
		this.activity.listLayout.setVisibility(View.VISIBLE);
		this.activity.editLayout.setVisibility(View.GONE);
		this.activity.addButton.setVisibility(View.VISIBLE);
		this.activity.previewImage.setVisibility(View.GONE);
		this.activity.previewFrame.setVisibility(View.GONE);
		this.activity.previewPlay.setVisibility(View.GONE);
		this.activity.previewLabel.setVisibility(View.GONE);
		this.activity.selectedPath = "";

	}
}
