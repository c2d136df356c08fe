/*
 * Confirm handler of the media picker. With at least one file selected, it copies the selection
 * into the static selectedMedia list and publishes that list under media_selected_list. It then
 * finishes with result code 3000 and a MomentsActivity intent.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.view.View;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.information.MomentsActivity;
import com.talrotec.tikids.bean.ConstantUtils;

/**
 * 
 * 确定
 * 
 * 
 */
final class SelectMediaConfirmListener2 implements View.OnClickListener {
	final SelectMediaFileActivity activity;

	SelectMediaConfirmListener2(SelectMediaFileActivity selectActivity) {
		this.activity = selectActivity;
	}

	@Override
	public final void onClick(View view) {
		// A null selection counts as zero files, which takes the limit-toast branch with arguments
		// 0 and null.
		int numberOfSelectedFiles = activity.selectedItems == null ? 0: activity.selectedItems.size();
		if (numberOfSelectedFiles != 0) {
			
			TikidsApp.appReady = true;

			if (SelectMediaFileActivity.selectedMedia != null) {
				// The static list is cleared before the new selection is added, so it holds only
				// this confirmation's files.
				SelectMediaFileActivity.selectedMedia.clear();
			}
			SelectMediaFileActivity.selectedMedia.addAll(activity.selectedItems);

			ConstantUtils.getInstance().pushObject("media_selected_list", SelectMediaFileActivity.selectedMedia);

			Intent backIntent = new Intent(activity, MomentsActivity.class);
			activity.setResult(3000, backIntent);
			activity.finish();
		} else {
			activity.showLimitToast(0, null);
		}

	}
}
