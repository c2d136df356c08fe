/*
 * Click handler that opens the system image picker from the parent activity of the owner's grades
 * screen.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 更换照片：从图库选一张，结果(请求码 1)由 MyGrades.onActivityResult 接着裁剪
 */
final class GalleryPickListener implements View.OnClickListener {
	final PhotoSourceClickListener owner;

	GalleryPickListener(PhotoSourceClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Launching from getParent() sends the result to the parent activity's onActivityResult
		// under request code 1.
		owner.grades.getParent().startActivityForResult(intent, 1);
	}
}
