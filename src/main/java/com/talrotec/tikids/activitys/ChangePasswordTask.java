/*
 * Network task for the password change. On a response, it writes the encrypted new password into
 * the cached user and saves that user to both the writable and the global database. It then shows
 * a success toast and closes the dialog.
 */
package com.talrotec.tikids.activitys;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.framework.utils.Util;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.User;

/**
 * 实现ChangePasswordTask
 * 
 * 
 */
final class ChangePasswordTask extends NetTask {

	final ChangePasswordListener parent;

	ChangePasswordTask(ChangePasswordListener changePasswordListener,
			IProtocalDisposeJSON iProtocalDisposeJSON, Object object) {
		super(iProtocalDisposeJSON, object);
		this.parent = changePasswordListener;
	}

	@Override
	protected final void onResponse(NetTask task, Object response) {
		SQLiteDatabase userDB = CacheManager.getInstance()
				.getWritableDatabase();
		SQLiteDatabase globalUserDB = CacheManager.getInstance()
				.getGlobalReadableDatabase();
		User currentUser = ((User) CacheManager.getInstance().getUserBean());
		// The new password is read from spareText2, which ChangePasswordListener filled, so that
		// field must keep its value until the response arrives.
		currentUser.password = Util.encryptPassword(parent.activity.spareText2);
		currentUser.isSavePwd = 0;
		// The same user object is saved to both databases so that each holds the updated password.
		currentUser.saveToDB(userDB);
		currentUser.saveToDB(globalUserDB);
		Toast.makeText(
				parent.activity,
				parent.activity.getResources()
						.getString(R.string.setting_succeed),
				Toast.LENGTH_LONG).show();
		parent.activity.currentDialog.dismiss();
	}
}
