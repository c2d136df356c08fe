/*
 * Click handler that restarts each upload selected in SubMainActivity's history adapter. When
 * nothing is selected, it shows a no-selection toast instead.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 *重新上传选项
 *
 *
 */
final class ReuploadClickListener implements View.OnClickListener {

	final SubMainActivity activity;

	ReuploadClickListener(SubMainActivity subMainActivity) {
		this.activity = subMainActivity;
	}

	@Override
	public final void onClick(View view) {
		// The selection is copied into a new list first, so the loop below walks a fixed snapshot
		// whose size is taken once.
		List<IUploadTaskBean> temp = new ArrayList<IUploadTaskBean>();
		temp.addAll(activity.historyAdapter
				.getSelectedItems());
		int size = temp.size();
		if (size == 0) {
			new CustomToast(activity).show(activity
					.getResources()
					.getString(R.string.upload_history_noselect));
		} else {
			// The prompt toast is shown once per click, before the restarts are queued, not once
			// per task.
			new CustomToast(activity)
					.show(activity
							.getResources()
							.getString(
									R.string.jcxj_offline_movesend_prompt));
			for (int i = 0; i < size; i++)
				UploadManagerImpl
						.getInstance()
						.getMomentProvider()
						.reStartUpload(temp.get(i));
		}
	}

}
