/*
 * Saves pending check-ins. With a network, only changed records with a non-blank check-in time are
 * uploaded in one request, handled on success by RollbookSaveInTask. Without a network, every
 * changed record, with or without a check-in time, is copied into an offline bean and stored
 * locally, then check-in state is saved and the view refreshed.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.OffLineRollbookBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.net.AttendanceUploadRequest;
import com.talrotec.tikids.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class RollbookSaveInClickListener implements View.OnClickListener {
	final RollbookActivity activity;

	RollbookSaveInClickListener(RollbookActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(final View aView) {
		// Network type 0 selects the offline branch.
		if ( CacheManager.getInstance().getNetworkType()!= 0 )
		{
			List<RollbookBean> arBeans = new ArrayList<RollbookBean>();
			for (String key : activity.changedRecords.keySet()){
				RollbookBean bean = activity.changedRecords.get(key);
				// Unlike the save-all listener, the bean is sent as is, with no fields cleared.
				if(StringUtils.isNotBlank(activity.changedRecords.get(key).inTime)){
					arBeans.add(bean);
				}
			}
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("saveType", activity.clickAction);
			hashMap.put("beans", arBeans);
			hashMap.put("type", String.valueOf(activity.rollbookType));
			NetTask netTask = new RollbookSaveInTask(this, new AttendanceUploadRequest(), hashMap);
			activity.sendTask(netTask);
		}
		else
		{
			// no network: keep the records locally
			activity.selectedRecords.clear();
			// selectedRecords was just emptied, so it holds only this click's records when
			// saveRecords runs.
			for (String key : activity.changedRecords.keySet()) {
				RollbookBean bean = activity.changedRecords.get(key);
				OffLineRollbookBean offLineBean = new OffLineRollbookBean();
				// Local id: the bean id with this listener's own fixed prefix.
				offLineBean._id = "ru_" + bean._id;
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
			RollbookActivity.refreshAfterSave(activity);
			// Cleared only after saving and refreshing, so the next save starts from an empty
			// change set.
			activity.changedRecords.clear();
			CustomToast toast = new CustomToast(activity.getParent());

			toast.show(activity.getResources().getString(R.string.toast_message_send_offline_save_succeed));
		}
	}
}
