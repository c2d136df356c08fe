/*
 * Click handler that has the moment provider remove the given upload tasks' records along with
 * their files; it is the first option of the delete dialog.
 */
package com.talrotec.tikids.adapter;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

final class RemoveRecordAndFileListener implements View.OnClickListener {

	private final List tasks;
	final ItemActionListener owner;
	RemoveRecordAndFileListener(ItemActionListener owner,List tasks) {
		this.owner = owner;
		this.tasks = tasks;
	}

	@Override
	public void onClick(View v) {
			UploadManagerImpl.getInstance().getMomentProvider()
					.removeUploadRecordAndFile(tasks);
	}
}
