/*
 * Finishes a successful check-out upload with the same steps as the listener's offline branch:
 * save check-out state, rebuild and sort the present students, redraw, clear pending changes and
 * refresh counts. It then shows a success toast and reloads the classes.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

import java.util.Collections;

final class RollbookSaveOutTask extends NetTask {
	final RollbookSaveOutClickListener owner;

	RollbookSaveOutTask(RollbookSaveOutClickListener aOwner, IProtocalDisposeJSON aJson, Object aObject) {
		super(aJson, aObject);
		owner = aOwner;
	}

	@Override
	protected void onResponse(NetTask aNetTask, Object aObject) {
		owner.activity.saveCheckOut();
		// If queryPresent returns null the list stays empty.
		owner.activity.selectedStudents.clear();
		if (owner.activity.queryPresent() != null) {
			owner.activity.selectedStudents.addAll(owner.activity.queryPresent());
			Collections.sort(owner.activity.selectedStudents,owner.activity.studentComparator);
		}
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.changedRecords.clear();
		owner.activity.refreshCounts();
		CustomToast toast = new CustomToast(owner.activity.getParent());

		toast.show(owner.activity.getResources().getString(R.string.submit_secceed));
		owner.activity.loadClasses();
	}
}
