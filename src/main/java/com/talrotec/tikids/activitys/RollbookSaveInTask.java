/*
 * Finishes a successful check-in upload: saves check-in state, runs the save refresh, clears
 * pending changes, shows a success toast on the parent activity and reloads the classes. Apart
 * from the toast text and the reload, this matches the listener's offline branch.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class RollbookSaveInTask extends NetTask {
	final RollbookSaveInClickListener owner;

	RollbookSaveInTask(RollbookSaveInClickListener aOwner, IProtocalDisposeJSON aJson, Object aObject) {
		super(aJson, aObject);
		owner = aOwner;
	}

	@Override
	protected void onResponse(NetTask aNetTask, Object aObject) {
		owner.activity.saveCheckIn();
		RollbookActivity.refreshAfterSave(owner.activity);
		owner.activity.changedRecords.clear();
		CustomToast toast = new CustomToast(owner.activity.getParent());

		toast.show(owner.activity.getResources().getString(R.string.submit_secceed));
		owner.activity.loadClasses();
	}
}
