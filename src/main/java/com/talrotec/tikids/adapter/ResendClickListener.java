/*
 * Restarts the upload of one history task when its resend button is tapped. It shows a toast,
 * resets and saves the task when needed, and then hands it to the moment provider. The task must
 * be a MomentsBean.
 */
package com.talrotec.tikids.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.GlobalState;

import java.util.ArrayList;
import java.util.List;

final class ResendClickListener implements View.OnClickListener {

	final UploadHistoryAdapter owner;
	private final IUploadTaskBean task;
	private final ViewGroup parent;

	ResendClickListener(UploadHistoryAdapter owner,IUploadTaskBean task,ViewGroup parent) {
		this.owner = owner;
		this.task = task;
		this.parent = parent;
	}

	@Override
	public void onClick(View arg0) {
		// list is filled but never passed on; the restart takes the single task.
		List list = new ArrayList();
		list.add(task);
		new CustomToast((Context)owner.activity).show(parent.getResources().getString(R.string.jcxj_offline_movesend_prompt));
		// For fileType 4 the send and result statuses go back to 0, and a new uploadId "U_" plus
		// the current epoch milliseconds is assigned. The task is saved to the database before
		// reStartUpload reads it.
		if (((MomentsBean)task).fileType == 4) {
			((MomentsBean)task).sendStatus = 0;
			((MomentsBean)task).sendResultStatus = 0;
			((MomentsBean)task).uploadId = "U_"
					+ System.currentTimeMillis();
			task.saveToDB();
		}
		UploadManagerImpl.getInstance().getMomentProvider().reStartUpload(task);
		
		// The shared pending counter drops by one on each tap, with no lower bound.
		GlobalState.pendingCount--;
		
	}
}
