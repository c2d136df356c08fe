/*
 * Saves the rollbook's pending changes as leave. With a network, changed records that have a
 * check-in time get that time cleared and isVacate set to 1, and only those are uploaded, with
 * RollbookSaveAllTask handling success. Without a network, every changed record is stored locally
 * as an offline bean and the screen is refreshed at once.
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

final class RollbookSaveAllClickListener implements View.OnClickListener {
	final RollbookActivity activity;
	
	RollbookSaveAllClickListener(RollbookActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(final View aView) {
		// A network type of 0 takes the offline branch below.
		if ( CacheManager.getInstance().getNetworkType()!= 0 )
		{
			List<RollbookBean> arBeans = new ArrayList<RollbookBean>();
			for (String key : activity.changedRecords.keySet()){
				RollbookBean bean = activity.changedRecords.get(key);
				// This edits the bean held in changedRecords itself; records with a blank check-in
				// time are left out of the upload.
				if(StringUtils.isNotBlank(bean.inTime)) {
					bean.inTime = "";
					bean.isVacate = 1;
					arBeans.add(bean);
				}
			}
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("saveType", activity.clickAction);
			hashMap.put("beans", arBeans);
			hashMap.put("type", String.valueOf(activity.rollbookType));
			NetTask netTask = new RollbookSaveAllTask(this, new AttendanceUploadRequest(), hashMap);
			activity.sendTask(netTask);
		}
		else
		{
			// no network: keep the records locally
			activity.selectedRecords.clear();
			for (String key : activity.changedRecords.keySet()) {
				RollbookBean bean = activity.changedRecords.get(key);
				// Unlike the upload path, records without a check-in time are still stored
				// offline, just unchanged.
				if(StringUtils.isNotBlank(bean.inTime)){
					bean.inTime = "";
					bean.isVacate = 1;
				}
				OffLineRollbookBean offLineBean = new OffLineRollbookBean();
				// The local id is the bean id with a prefix distinct from the other save
				// listeners' prefixes.
				offLineBean._id = "leave_2" + bean._id;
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
			// Cleared last, after records are written and the view refreshed, so the next save
			// starts from an empty change set.
			activity.changedRecords.clear();
			CustomToast toast = new CustomToast(activity.getParent());
			
			toast.show(activity.getResources().getString(R.string.toast_message_send_offline_save_succeed));
		}
	}
}
