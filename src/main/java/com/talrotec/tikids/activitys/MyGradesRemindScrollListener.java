/*
 * Stops voice playback in the history list once the user starts dragging it; flings, idle states
 * and per-frame scroll callbacks change nothing.
 */
package com.talrotec.tikids.activitys;

import android.widget.AbsListView;

final class MyGradesRemindScrollListener implements AbsListView.OnScrollListener
{
	final MyGradesRemindActivity activity;

	MyGradesRemindScrollListener(MyGradesRemindActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
			activity.historyAdapter.stopVoice();
		}
	}
}
