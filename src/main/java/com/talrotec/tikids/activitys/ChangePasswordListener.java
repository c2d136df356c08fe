/*
 * Click handler for the change-password dialog. It copies the three password fields into the
 * activity's spare text slots and checks them. If they pass, it sends a ChangePasswordTask, which
 * later reads the new password back from spareText2.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.Toast;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.net.ChangePasswordProtocol;

import java.util.HashMap;

/**
 * 
 * 「更改密码」
 * 
 * 
 */
final class ChangePasswordListener implements View.OnClickListener {
	final SettingActivity activity;

	ChangePasswordListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.spareText1 = activity.oldPasswordField.getText().toString();
		activity.spareText2 = activity.newPasswordField.getText().toString();
		activity.spareText3 = activity.confirmNewPasswordField.getText()
				.toString();
		// If any of the three fields is blank, only a toast is shown and no request is sent.
		if (StringUtils.isBlank(activity.spareText1)
				|| StringUtils.isBlank(activity.spareText2)
				|| StringUtils.isBlank(activity.spareText3)) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.setting_passnotnull), Toast.LENGTH_LONG)
					.show();
		} else if (activity.spareText2.equals(activity.spareText3)) {
			// Reached only when the new password and its confirmation are equal; the confirmation
			// itself is not sent.
			HashMap<String, String> authInfo = new HashMap<String, String>();
			authInfo.put("oldpassword", activity.spareText1);
			authInfo.put("newpassword", activity.spareText2);
			ChangePasswordTask homework = new ChangePasswordTask(
					this, new ChangePasswordProtocol(),
					authInfo);
			activity.sendTask(homework);
		} else {
			// The new password and confirmation differ, so nothing is sent and the dialog stays
			// open.
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.setting_doublenotone),
					Toast.LENGTH_LONG).show();
		}
	}
}
