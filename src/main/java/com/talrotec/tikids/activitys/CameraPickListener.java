/*
 * Click handler that starts media capture from the parent activity of the owner's grades screen,
 * passing 1 to the capture helper.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.utils.MediaCaptureHelper;

/**
 * 更换照片：用相机拍一张，结果(请求码 100)由 MyGrades.onActivityResult 接着裁剪
 */
final class CameraPickListener implements View.OnClickListener {
	final PhotoSourceClickListener owner;

	CameraPickListener(PhotoSourceClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		MediaCaptureHelper.startMediaCapture(owner.grades.getParent(), 1);
	}
}
