/*
 * Tab click handler that records the clicked view's id as checkedTabId and reloads the list for
 * it. Later refreshes by SubMainRefreshRunnable then use the same tab.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

/**
 * 
 * TAB选项卡
 * 向刷新列表的通道处理者传递刷新信号
 *
 *
 */
final class TabClickListener implements View.OnClickListener {

	final SubMainActivity activity;

	private TabClickListener(SubMainActivity subMainActivity) {
		this.activity = subMainActivity;
	}

	TabClickListener(SubMainActivity subMainActivity, byte b) {
		this(subMainActivity);
	}

	@Override
	public final void onClick(View view) {
		activity.checkedTabId = view.getId();
		activity.refreshList(activity.checkedTabId);
	}
}
