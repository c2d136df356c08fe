/*
 * Submits every pending rollbook change after resetting the last action. With a network, all
 * changed records are uploaded unfiltered and RollbookSubmitTask finishes the job on success.
 * Without a network, each is stored locally as an offline bean, check-in state is saved, and the
 * view is refreshed through the leave refresh rather than the save refresh.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.OffLineRollbookBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.net.AttendanceUploadRequest;
import com.talrotec.tikids.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class RollbookSubmitClickListener implements View.OnClickListener {
	final RollbookActivity activity;
	
	RollbookSubmitClickListener(RollbookActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(final View aView) {
		// Runs before the network check, so both the upload and offline paths send the check-in type.
		RollbookActivity.resetLastAction(activity);
		// Network type 0 selects the offline branch.
		if ( CacheManager.getInstance().getNetworkType()!= 0 )
		{
			List<RollbookBean> arBeans = new ArrayList<RollbookBean>();
			for (String key : activity.changedRecords.keySet()){
				RollbookBean bean = activity.changedRecords.get(key);
				// No time filter here, unlike the save-in and save-out listeners; an empty change
				// set still sends a request with an empty list.
				arBeans.add(bean);
			}
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("saveType", activity.clickAction);
			hashMap.put("beans", arBeans);
			hashMap.put("type", String.valueOf(activity.rollbookType));
			NetTask netTask = new RollbookSubmitTask(this, new AttendanceUploadRequest(), hashMap);
			activity.sendTask(netTask);
		}
		else
		{
			// no network: keep the records locally
			activity.selectedRecords.clear();
			// selectedRecords, emptied above, collects only this click's records.
			for (String key : activity.changedRecords.keySet()) {
				RollbookBean bean = activity.changedRecords.get(key);
				OffLineRollbookBean offLineBean = new OffLineRollbookBean();
				// Local id: the bean id plus this listener's own prefix.
				offLineBean._id = "chu_2" + bean._id;
				offLineBean.outTime = bean.outTime;
				offLineBean.inTime = bean.inTime;
				offLineBean.isVacate = bean.isVacate;
				offLineBean.type = activity.rollbookType;
				offLineBean.fdName = bean.fdName;
				offLineBean.classesId = bean.classesId;
				offLineBean.fdStudentId = bean.fdStudentId;
				offLineBean.opTime = AppUtils.getCurrentDateTime();
				activity.selectedRecords.add(offLineBean);
			}
			
			RollbookActivity.saveRecords(activity.selectedRecords);
			activity.saveCheckIn();
			RollbookActivity.refreshAfterLeave(activity);
			// Cleared after saving and refreshing so the next submit starts empty.
			activity.changedRecords.clear();
			CustomToast toast = new CustomToast(activity.getParent());

			toast.show(activity.getResources().getString(R.string.toast_message_send_offline_save_succeed));
		}
	}
}
