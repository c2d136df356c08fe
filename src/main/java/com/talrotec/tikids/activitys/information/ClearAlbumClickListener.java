/*
 * Handles the clear action of the album picker. With nothing selected, it returns the flipper to
 * its first child and clears the selection. Otherwise it shows a confirmation dialog, and
 * FlipperBackClickListener handles the confirm.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

final class ClearAlbumClickListener implements View.OnClickListener {
	
	final AlbumActivity activity;

	ClearAlbumClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final int selectCount = this.activity.selectedKeys == null ? 0 : this.activity.selectedKeys.size();
		if (selectCount == 0) {
			this.activity.flipper.setDisplayedChild(0);
			this.activity.selectedKeys.clear();
		} else {
			AlertDialogUtils.showSendDialog(this.activity, R.string.moment_select_image_clear,
					new FlipperBackClickListener(this));
		}
	}
}
