/*
 * Creates and dismisses the app's indeterminate progress dialog.
 */
package com.framework.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.framework.R;
import com.framework.dialog.CustProgressDialog;

/**
 * 进度框
 */
public final class UIUtils {

	/**
	 * The dialog is returned unshown, and the caller shows it.
	 */
	public static ProgressDialog getProgress(Activity activity) {
		ProgressDialog dlg = new CustProgressDialog(activity);
		dlg.setMessage(activity.getString(R.string.kbmc_utils_progressdialog_message));
		dlg.setIndeterminate(true);
		return dlg;
	}

	public static void hideProgress(ProgressDialog dlg) {
		// Does nothing when dlg is null or not showing.
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}
}
