/*
 * Handles the delete/cancel button on an upload history row, acting on a one-element list holding
 * that row's task. The button's current label picks the dialog. The delete label opens a
 * three-option dialog wired to remove the record and its file, or only the record. Any other label
 * opens a cancel-confirm dialog wired to CancelUploadListener.
 */
package com.talrotec.tikids.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;

final class ItemActionListener implements View.OnClickListener {

	final UploadHistoryAdapter owner;
	private final IUploadTaskBean task;
	private final ViewGroup parent;

	ItemActionListener(UploadHistoryAdapter owner,IUploadTaskBean task,ViewGroup parent) {
		this.owner = owner;
		this.task = task;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		List tasks = new ArrayList();
		tasks.add(task);
		// The branch depends on the label text, which UploadHistoryAdapter sets to the delete
		// string and then overrides with the cancel string in progress mode 1.
		if (((TextView) v).getText().equals(
				parent.getResources().getString(
						R.string.jcsj_upload_history_delete))) {
			DisplayMetrics displayMetrics = owner.displayMetrics;
			// The first listener removes both the upload record and its file, and the second
			// removes only the upload.
			AlertDialogUtils
					.showThreeOptionDialogCompact(
							(Context) owner.activity,
							new RemoveRecordAndFileListener(this,tasks),
							new RemoveUploadListener(this,tasks));
		} else {
			AlertDialogUtils.showSendDialog((Context) owner.activity,
					R.string.jcsj_alertdialog_history_cancel,
					new CancelUploadListener(this,tasks));
		}
	}
}
