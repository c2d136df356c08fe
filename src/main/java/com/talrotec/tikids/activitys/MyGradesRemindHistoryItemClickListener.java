/*
 * Reacts to taps in the grades-remind history list by re-reading the current student from the data
 * cache and, only for the row after the last item, loading further history.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.MygradesRemindHistoryBean;

final class MyGradesRemindHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final MyGradesRemindActivity activity;
	
	MyGradesRemindHistoryItemClickListener(MyGradesRemindActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		activity.currentStudent = DataCache.getInstance().getCurrentStudent();
		// footer row: load entries older than the last shown date
		if(index == activity.historyItems.size() + 1) {
			// The last item's currentDate is the paging key; with 10 items shown, only index 11
			// reaches this call.
			activity.refreshHistory(((MygradesRemindHistoryBean) activity.historyItems.get(activity.historyItems.size() - 1)).currentDate);
		}
	}
}
