/*
 * On response, reloads the current class from TikidsApp, refills the students list from DataCache
 * for that class and sorts it with studentComparator. It then tells the adapter and refreshStats
 * about the new data; the response object is not read.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.DataCache;

import java.util.Collections;

final class MyGradesLoadTask extends NetTask {
	
	MyGradesLoadTask(MyGrades mygrades, IProtocalDisposeJSON json, Object param) {
		super(json, param);
		activity = mygrades;
	}
	
	private final MyGrades activity;
	@Override
	protected final void onResponse(NetTask nettask, Object obj) {
		activity.classes = TikidsApp.getInstance().getCurrentClass();
		// The list is cleared before the null check, so a null class leaves an empty list on
		// screen.
		activity.students.clear();
		if (activity.classes != null) {
			
			activity.students.addAll(DataCache.getInstance().getStudentByClassesId(activity.classes));
			Collections.sort(activity.students, activity.studentComparator);
		}
		activity.adapter.notifyDataSetChanged();
		activity.refreshStats();
	}
}
