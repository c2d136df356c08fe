/*
 * Stops voice playback in the letter list once the user starts dragging it. Scroll position
 * changes are ignored.
 */
package com.talrotec.tikids.activitys;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
	final Forum forum;

	ScrollStateListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so a fling or idle state leaves
		// playback running.
		if (scrollState == 1) {
			forum.letterAdapter.stopPlayback();
		}
	}
}
