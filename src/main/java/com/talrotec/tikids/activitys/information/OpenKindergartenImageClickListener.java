/*
 * Opens a kindergarten notice's cached image in a popup when the detail image is tapped. It does
 * nothing when the path is blank or no file exists there.
 */
package com.talrotec.tikids.activitys.information;

import android.net.Uri;
import android.view.View;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;

final class OpenKindergartenImageClickListener implements View.OnClickListener {
	
	final KindergartenNoticeItemClickListener parent;
	
	private final String path;

	OpenKindergartenImageClickListener(KindergartenNoticeItemClickListener parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		if (StringUtils.isNotBlank(this.path)) {
			final File file = new File(this.path);
			if (file.exists()) {
				final Uri uri = Uri.parse(this.path);
				// A shared ConstantState means the placeholder resource is still displayed, so no
				// downloaded image has replaced it yet and no popup opens.
				if (this.parent.activity.imageView.getDrawable().getCurrent().getConstantState() != this.parent.activity
						.getResources().getDrawable(R.drawable.noticequesheng).getConstantState()) {
					AppUtils.showImagePopup(this.parent.activity, uri);
				}
			}
		}
	}
}
