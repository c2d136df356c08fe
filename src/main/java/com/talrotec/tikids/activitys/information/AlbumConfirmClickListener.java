/*
 * Handles the confirm click on AlbumActivity: it clears the selected keys if there are any,
 * returns result code 1000 with a null filePath list extra, and finishes the activity.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.view.View;

final class AlbumConfirmClickListener implements View.OnClickListener {

	final AlbumActivity owner;

	AlbumConfirmClickListener(AlbumActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// selectedKeys may be null, and the clear is skipped then.
		if (owner.selectedKeys != null) {
			owner.selectedKeys.clear();
		}
		Intent intent = new Intent(owner, MomentsActivity.class);
		intent.putStringArrayListExtra("filePath", null);
		owner.setResult(1000, intent);
		owner.finish();
	}

}
