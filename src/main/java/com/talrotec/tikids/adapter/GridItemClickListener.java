/*
 * Handles taps on an upload record's thumbnail grid. It looks up the UploadRecordBean at the
 * tapped position and opens it by type. Videos (type 4) go to an external viewer. Other files show
 * in an image popup if they still exist on disk, and otherwise the user gets a toast.
 */
package com.talrotec.tikids.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;
import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	
	final UploadHistoryAdapter owner;
	private final List bean;
	
	
	
	GridItemClickListener(UploadHistoryAdapter owner,List bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long nId) {

		// bean is the same list given to ImageGridAdapter, so the grid position indexes it
		// directly.
		UploadRecordBean recBean = (UploadRecordBean)bean.get(position);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://"+recBean.qLocalPath);
		if (recBean.qType == 4) {
			intent.setDataAndType(uri, "video/*");
			parent.getContext().startActivity(intent);
		}else {
			boolean exists = new File(recBean.qLocalPath).exists();
			if (exists) {
				Uri path = Uri.parse(recBean.qLocalPath);
				AppUtils.showImagePopup((Activity)owner.activity, path);
			}else {
				new CustomToast((Activity)owner.activity)
				.show(parent.getResources().getString(R.string.upload_history_nofile_tishi));
			}
		}
	}

}
