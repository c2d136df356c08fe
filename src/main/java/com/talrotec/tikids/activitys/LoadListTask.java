/*
 * Network task that stores the reply in SubMainActivity.completedList. When the response finishes,
 * it shows a toast if that list is null.
 */
package com.talrotec.tikids.activitys;

import android.widget.Toast;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

import java.util.ArrayList;

/**
 * 发送网络加载任务
 *
 *
 */
final class LoadListTask extends NetTask {
	final SubMainActivity activity;

	LoadListTask(SubMainActivity subMainActivity,
			IProtocalDisposeJSON iProtocalDisposeJSON, Object object) {
		super(iProtocalDisposeJSON, object);
		this.activity = subMainActivity;
	}

	@Override
	protected final void onResopnseFinished(int i, Object obj) {
		super.onResopnseFinished(i, obj);
		// Only a null list triggers the toast; an empty list passes silently.
		if (activity.completedList == null) {
			Toast.makeText(activity.getApplicationContext(),
					"服务器返回信息为空！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected final void onResponse(NetTask task, Object response) {
		// The response is cast straight to ArrayList and replaces any earlier list.
		activity.completedList = (ArrayList) response;
	}
}
