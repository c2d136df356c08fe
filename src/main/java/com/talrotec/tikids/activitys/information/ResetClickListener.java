/*
 * On click, opens the dialog for choosing the class's students, then stops any voice playback in
 * progress.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	final RemindSituationView owner;

	ResetClickListener(RemindSituationView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 弹窗显示班级学生

		owner.showSelectStudentDialog();
		owner.audioHelper.stopPlayback();
	}

}
