/*
 * When the path is non-null, loads its thumbnail and wraps the path in an unselected MediaFileBean
 * of fileType 6. The bean becomes currentMediaFile, is appended to mediaList, and the new list
 * size is shown in previewNumText. A null path changes nothing.
 */
package com.talrotec.tikids.activitys;

import com.talrotec.tikids.bean.MediaFileBean;

final class RecordedFileAddListener implements FilePathCallback {

	RecordedFileAddListener(MediaRecorderActivity mediarecorderactivity) {
		activity = mediarecorderactivity;
	}

	private final MediaRecorderActivity activity;
	@Override
	public final void onFileSaved(String filePath) {
		
		if (filePath != null) {
		activity.loadThumbnail(filePath);
		
		activity.currentMediaFile = new MediaFileBean();
		activity.currentMediaFile.filePath = filePath;
		activity.currentMediaFile.fileType = 6;
		activity.currentMediaFile.fileSelected = false;
		activity.mediaList.add(activity.currentMediaFile);
		if (activity.mediaList != null) {
			
			 activity.previewNumText.setText(String.valueOf(activity.mediaList.size()));
		}
		}
	}
}
