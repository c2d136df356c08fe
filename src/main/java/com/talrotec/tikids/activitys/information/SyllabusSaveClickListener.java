/*
 * Confirm action of the submit dialog. It builds a request map from the class id, the detail
 * screen's weekLabel and its courseBeans. When a network is available it sends the map as a
 * SyllabusSaveRequest; otherwise it stores the same data as an offline record in the local
 * database. Both paths read weekLabel and courseBeans at click time, not when the dialog was
 * opened.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.protocol.information.SyllabusSaveRequest;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

final class SyllabusSaveClickListener implements
		View.OnClickListener {
	final SyllabusSubmitClickListener parent;
	private final Classes classes;

	SyllabusSaveClickListener(SyllabusSubmitClickListener paramSyllabusSubmitClickListener,
							  Classes paramClass) {
		super();
		this.parent = paramSyllabusSubmitClickListener;
		this.classes = paramClass;
	}

	@Override
	public void onClick(View paramView) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		ScreenUtils.init();
		paramMap.put("classId", this.classes.fdUuId);
		paramMap.put("actionDate", this.parent.owner.detail.weekLabel);
		paramMap.put("syllabusList", this.parent.owner.detail.courseBeans);

		// 提交前先判断是否有网络，没有把数据保存到本地数据库
		if (CacheManager.getInstance().getNetworkType() != 0) {

			SyllabusSaveRequest request = new SyllabusSaveRequest();
			// The task goes through the grandparent activity cast to IBaseActivity, and
			// SubmitResponseTask shows the success toast once the response arrives.
			SubmitResponseTask localSubmitResponseTask = new SubmitResponseTask(
					this, request, paramMap);
			((IBaseActivity) this.parent.owner.detail.getParent().getParent())
					.sendTask(localSubmitResponseTask);
		} else {

			// 保存记录到本地数据库
			OffLineMainBean localOffLineMainBean = new OffLineMainBean(1);
			// Offline record type 1 carries the class id as objUsers and the week label as
			// actionDate, matching classId and actionDate in the online map.
			localOffLineMainBean.objUsers = classes.fdUuId;

			localOffLineMainBean.actionDate = parent.owner.detail.weekLabel;

			// 处理子项数据----将教案实体存入到消息实体的子项目中
			localOffLineMainBean
					.setOffLineSubBeans(this.parent.owner.detail.courseBeans);

			// 保存数据到数据库
			localOffLineMainBean.saveToDB();

			new CustomToast(this.parent.owner.detail.getParent())
					.show(this.parent.owner.detail
							.getResources()
							.getString(
									R.string.toast_message_send_offline_save_succeed));
		}
	}
}
