/*
 * One choice of the three-option dialog that UploadActionListener shows in delete-all mode. It
 * asks the moment provider to remove both the upload records and their files for the captured task
 * list.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

/**
 * 删除记录和文件
 *
 *
 */
final class RemoveRecordAndFileListener implements View.OnClickListener {
	private final List             uploadList;
	final UploadActionListener parent;

	RemoveRecordAndFileListener(UploadActionListener uploadActionListener,
			List uploadlist) {
		this.parent = uploadActionListener;
		this.uploadList = uploadlist;
	}

	@Override
	public final void onClick(View view) {
		UploadManagerImpl.getInstance().getMomentProvider().removeUploadRecordAndFile(this.uploadList);
	}
}
