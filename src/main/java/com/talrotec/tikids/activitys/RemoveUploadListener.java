/*
 * Other delete choice of that dialog. It asks the moment upload provider to remove the captured
 * tasks' upload records, while RemoveRecordAndFileListener also removes the files.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

/**
 * 只删除记录
 *
 *
 */
final class RemoveUploadListener implements View.OnClickListener {
	private final List             uploadList;
	final UploadActionListener parent;

	RemoveUploadListener(UploadActionListener uploadActionListener,
			List uploadlist) {
		this.parent = uploadActionListener;
		this.uploadList = uploadlist;
	}

	@Override
	public final void onClick(View view) {
		UploadManagerImpl.getInstance().getMomentProvider().removeUpload(this.uploadList);
	}
}
