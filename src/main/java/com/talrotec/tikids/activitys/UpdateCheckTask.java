/*
 * Network task for the main screen's update check. It stores the UpdateDataBean and its status on
 * the activity, builds a ConfirmDialog for status 1 or 2, and shows the activity's update dialog
 * if one exists.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.talrotec.tikids.activitys.alertdialog.ConfirmDialog;
import com.talrotec.tikids.bean.UpdateDataBean;

final class UpdateCheckTask extends NetTask {
	final MainActivity activity;
	
	UpdateCheckTask(MainActivity activity,
			IProtocalDisposeJSON networkListener, Object actionType) {
		super(networkListener, actionType);
		this.activity = activity;
	}
	
	@Override
	protected final void onResponse(NetTask task, Object success) {
		activity.updateData = (UpdateDataBean)success;
		activity.updateStep = activity.updateData.getUpdateStatus();
		// Status 1 builds the dialog with true and no cancel listener. Status 2 passes false and
		// the cancel listener, and adds a dismiss listener that reopens the dialog. Any other
		// status leaves updateDialog unchanged.
		switch(activity.updateStep){
			case 1:
				activity.updateDialog = new ConfirmDialog(activity,true,activity.updateData.getUpdateText(),activity.updateDownloadListener,null);
				break;
			case 2:
				activity.updateDialog = new ConfirmDialog(activity,false,activity.updateData.getUpdateText(),activity.updateDownloadListener,activity.updateCancelListener);
				activity.updateDialog.setOnDismissListener(new UpdateDialogRedisplayListener(this));
				break;
		}
		if(activity.updateDialog!=null){
			activity.updateDialog.show();
		}
	}
}
