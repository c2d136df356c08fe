/*
 * Click handler that has the moment provider remove the given upload tasks; it is the second
 * option of the delete dialog.
 */
package com.talrotec.tikids.adapter;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

final class RemoveUploadListener implements View.OnClickListener {

	final ItemActionListener owner;
	
	private final List tasks;

	RemoveUploadListener(ItemActionListener owner,List tasks) {
		this.owner = owner;
		this.tasks = tasks;
	}

	@Override
	public void onClick(View v) {
			UploadManagerImpl.getInstance().getMomentProvider()
					.removeUpload(tasks);
	}
}
