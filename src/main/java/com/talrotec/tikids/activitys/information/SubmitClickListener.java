/*
 * Starts submitting the situation reminder. On click it fills the shared contentMap with student
 * ids, class id, publisher id and two fixed flags. It then hands the bean, the current time and
 * the shared buffer to a SubmitThread, which uploads the report or saves it offline.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

final class SubmitClickListener implements View.OnClickListener {

	final RemindSituationView owner;
	private final RemindBean bean;
	private final StringBuffer buffer;

	SubmitClickListener(RemindSituationView owner, RemindBean bean, StringBuffer buffer) {

		this.owner = owner;
		this.bean = bean;
		this.buffer = buffer;
	}

	@Override
	public void onClick(View v) {

		final String currentTime = ScreenUtils.getCurrentTime();

		Map<String, String> params = new HashMap<String, String>();

		// These puts must come before the thread starts, because SubmitThread sends contentMap as
		// the request parameters.
		owner.contentMap.put("studentIds", owner.getTitle());
		owner.contentMap.put("classId", owner.currentClass2.fdUuId);
		owner.contentMap.put("publisherId", ((User) CacheManager.getInstance().getUserBean()).fdUuId);
		owner.contentMap.put("templateType", ConstantUtils.situationTemplateSet);
		owner.contentMap.put("checkerFlag", ConstantUtils.situationSet);

		// 异步线程提交
		Thread uploadThread = new SubmitThread(this, bean, currentTime, buffer);
		// The submit work leaves the UI thread here.
		uploadThread.start();
	}

}
