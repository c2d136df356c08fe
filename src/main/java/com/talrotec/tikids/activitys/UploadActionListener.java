/*
 * Handles the upload history action button by taking a snapshot of the adapter's selected tasks.
 * If the delete-all button shows deleteAllLabel, it offers delete choices; otherwise it offers a
 * cancel dialog. Every listener it creates gets that same snapshot.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *实现上传操作监听器
 *
 *
 */
final class UploadActionListener implements View.OnClickListener {
	final SubMainActivity activity;

	UploadActionListener(SubMainActivity subMainActivity) {
		this.activity = subMainActivity;
	}

	@Override
	public final void onClick(View view) {
		List<IUploadTaskBean> temp = new ArrayList<IUploadTaskBean>();
		temp.addAll(activity.historyAdapter.getSelectedItems());
		// With no selection, only a toast is shown and no dialog opens.
		if (temp.size() == 0) {
			new CustomToast(activity).show(activity.getResources()
					.getString(R.string.upload_history_noselect));
		} else if (activity.deleteAllButton.getText().equals(
				activity.deleteAllLabel)) {
			// Delete mode: the two dialog actions remove either the records with their files or
			// the records alone.
			AlertDialogUtils.showThreeOptionDialogCompact(
					activity,
					new RemoveRecordAndFileListener(this,
							temp),
					new RemoveUploadListener(this,
							temp));
		} else {
			// Any other button label leads to the sized dialog, whose action cancels the selected
			// uploads.
			AlertDialogUtils.showSizedDialog(activity,
					activity.displayMetrics,
					new CancelUploadListener(this, temp));
		}
	}
}
