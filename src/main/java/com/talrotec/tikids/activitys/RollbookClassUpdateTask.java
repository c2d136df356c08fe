/*
 * On response, stores the rollbook list under className in DataCache and then calls
 * app.saveRollbookInit with the same name. The list and name are captured at construction, so the
 * local cache changes only once the request gets a response.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.talrotec.tikids.bean.DataCache;

import java.util.List;

final class RollbookClassUpdateTask extends NetTask {
	
	RollbookClassUpdateTask(MainActivity mainactivity, IProtocalDisposeJSON json, Object param, List list, String s) {
		super(json, param);
		activity = mainactivity;
		rollbookList = list;
		className = s;
	}

	private final MainActivity activity;
	private final String className;
	private final List rollbookList;
	
	@Override
	protected final void onResponse(NetTask task, Object obj) {
		DataCache.getInstance().updateInitRollbookClass(rollbookList, className);
		activity.app.saveRollbookInit(className);
	}
}
