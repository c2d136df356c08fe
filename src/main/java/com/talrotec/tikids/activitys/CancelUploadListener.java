/*
 * Click handler for the sized dialog that UploadActionListener shows when it is not in delete-all
 * mode. It asks the moment upload provider to cancel the task list captured at construction.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

/**
 * 取消上传
 *
 *
 */
final class CancelUploadListener implements View.OnClickListener {

	private final List             uploadList;
	final UploadActionListener parent;

	CancelUploadListener(UploadActionListener uploadActionListener,
			List uploadlist) {
		this.parent = uploadActionListener;
		this.uploadList = uploadlist;
	}

	@Override
	public final void onClick(View view) {
		UploadManagerImpl.getInstance().getMomentProvider().cancelUpload(this.uploadList);
	}
}
