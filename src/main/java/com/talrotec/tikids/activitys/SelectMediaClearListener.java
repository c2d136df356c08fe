/*
 * Cancel handler of the media picker. It unmarks and clears every selected file, sets appReady and
 * asks TikidsApp to clear its media files. It then closes the picker without setting a result.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.MediaFileBean;

/**
 * 取消监听
 * 
 * 
 */
final class SelectMediaClearListener implements View.OnClickListener {
	final SelectMediaFileActivity activity;

	SelectMediaClearListener(SelectMediaFileActivity selectActivity) {
		this.activity = selectActivity;
	}

	@Override
	public final void onClick(View view) {
		TikidsApp.appReady = true;
		if (activity.selectedItems != null) {
			for (int i = 0; i < activity.selectedItems.size(); i++) {
				((MediaFileBean) activity.selectedItems.get(i)).fileSelected = false;
			}
			activity.selectedItems.clear();
		}
		TikidsApp.clearMediaFiles(Boolean.valueOf(true));
		activity.finish();
	}
}
