/*
 * Saves pending check-outs. With a network, only changed records whose check-out time is non-blank
 * are uploaded, and RollbookSaveOutTask updates the screen on success. Without a network, every
 * changed record is stored locally as an offline bean, check-out state is saved, and the
 * present-student list, its adapter and the counts are rebuilt here rather than through a
 * RollbookActivity refresh method.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class RollbookSaveOutClickListener implements View.OnClickListener {
	final RollbookActivity activity;

	RollbookSaveOutClickListener(RollbookActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(final View aView) {
		// A network type of 0 means the offline branch.
		if ( CacheManager.getInstance().getNetworkType()!= 0 )
		{
			List<RollbookBean> arBeans = new ArrayList<RollbookBean>();
			for (String key : activity.changedRecords.keySet()){
				RollbookBean bean = activity.changedRecords.get(key);
				// Filters on outTime, where the check-in listener filters on inTime.
				if(StringUtils.isNotBlank(activity.changedRecords.get(key).outTime)){
					arBeans.add(bean);
				}
			}
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("saveType", activity.clickAction);
			hashMap.put("beans", arBeans);
			hashMap.put("type", String.valueOf(activity.rollbookType));
			NetTask netTask = new RollbookSaveOutTask(this, new AttendanceUploadRequest(), hashMap);
			activity.sendTask(netTask);
		}
		else
		{
			// no network: keep the records locally
			activity.selectedRecords.clear();
			for (String key : activity.changedRecords.keySet()) {
				RollbookBean bean = activity.changedRecords.get(key);
				OffLineRollbookBean offLineBean = new OffLineRollbookBean();
				// The bean id gets this listener's own fixed prefix.
				offLineBean._id = "chu_1" + bean._id;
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
			activity.saveCheckOut();		
			// The list is emptied first, so if queryPresent returns null it stays empty and the
			// adapter shows no students.
			activity.selectedStudents.clear();
			if (activity.queryPresent() != null) {
				activity.selectedStudents.addAll(activity.queryPresent());
				Collections.sort(activity.selectedStudents, activity.studentComparator);
			}
			// Notified after sorting, so rows appear in studentComparator order.
			activity.adapter.notifyDataSetChanged();
			activity.changedRecords.clear();
			activity.refreshCounts();
			CustomToast toast = new CustomToast(activity.getParent());
			
			toast.show(activity.getResources().getString(R.string.toast_message_send_offline_save_succeed));
		}
	}
}
