package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;

/**
 * 
 * @ClassName: VideoOpenClickListener
 * 
 */
public final class VideoOpenClickListener implements View.OnClickListener {

	final Courseware courseware;
	int position;

	public VideoOpenClickListener(Courseware courseware, int position) {
		this.courseware = courseware;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		FileInfo fileInfo = (FileInfo) courseware.videoFiles
				.get(position);
		String path = fileInfo.path();
		// Only the popup branch uses a URI parsed this way; the video branch builds its own file
		// URI from the same path.
		Uri uri = Uri.parse(path);
		
		// 类型4为视频
		if (fileInfo.type() == 4) {
			// Type 4 opens this file's path in a video viewer. Other types
			// are shown as an image popup.
			intent.setDataAndType(
					Uri.fromFile(new File(path)), "video/*");
			courseware.startActivity(intent);
		} else {
			uri = Uri.parse(fileInfo.path());
			AppUtils.showImagePopup(courseware, uri);
		}
	}
}
