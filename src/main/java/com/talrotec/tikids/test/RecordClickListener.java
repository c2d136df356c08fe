package com.talrotec.tikids.test;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class RecordClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	
	RecordClickListener(VideoActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// The capture app writes to this URI; request code 200 goes through the parent activity,
		// whose onActivityResult receives the result.
		activity.videoUri = VideoActivity.createVideoUri();// create a file to save the video
		if (activity.videoUri == null) {
			return;
		}
		System.out.println(activity.videoUri.getPath());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.videoUri);// set the output file
		// start the Video Capture Intent
		activity.getParent().startActivityForResult(intent, 200);
	}
	
}
