/*
 * Click handler that asks the upload manager's moment provider to cancel the uploads in the task
 * list it was built with; ItemActionListener attaches it to the cancel dialog.
 */
package com.talrotec.tikids.adapter;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

final class CancelUploadListener implements View.OnClickListener {

	final ItemActionListener owner;
	private final List tasks;

	CancelUploadListener(ItemActionListener owner,List tasks) {
		this.owner = owner;
		this.tasks = tasks;
	}

	@Override
	public void onClick(View v) {
			UploadManagerImpl.getInstance().getMomentProvider()
					.cancelUpload(tasks);
	}

}
