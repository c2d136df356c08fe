/*
 * Opens a chooser on the parent of MyGrades with gallery and camera actions. Each action's
 * listener is given this object, so it can reach grades through it.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

/**
 * @see 更换照片 的选择相机和图库 选择
 */
public final class PhotoSourceClickListener implements View.OnClickListener {
	public PhotoSourceClickListener(MyGrades grades) {
		this.grades = grades;
	}

	public final void onClick(View view) {
		AlertDialogUtils.showChooseDialog(grades.getParent(),R.string.picture_source_camera, new GalleryPickListener(this), new CameraPickListener(this));
	}
		final MyGrades grades;
}
