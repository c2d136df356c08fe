/*
 * Finishes a successful submit: saves check-in state, refreshes through the leave refresh as the
 * offline path does, clears pending changes, shows a success toast on the parent activity and
 * reloads the classes.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class RollbookSubmitTask extends NetTask {
	final RollbookSubmitClickListener owner;

	RollbookSubmitTask(RollbookSubmitClickListener aOwner, IProtocalDisposeJSON aJson, Object aObject) {
		super(aJson, aObject);
		owner = aOwner;
	}

	@Override
	protected void onResponse(NetTask aNetTask, Object aObject) {
		owner.activity.saveCheckIn();
		RollbookActivity.refreshAfterLeave(owner.activity);
		owner.activity.changedRecords.clear();
		CustomToast toast = new CustomToast(owner.activity.getParent());

		toast.show(owner.activity.getResources().getString(R.string.submit_secceed));
		owner.activity.loadClasses();
	}
}
