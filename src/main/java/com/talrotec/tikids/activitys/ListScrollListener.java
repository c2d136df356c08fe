/*
 * Scroll listener for remind pages. It stops audio playback as soon as the user starts dragging
 * the list; the fling and idle states do nothing.
 */
package com.talrotec.tikids.activitys;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ListScrollListener implements OnScrollListener {
	final RemindPageBase host;
	
	ListScrollListener(RemindPageBase host) {
		this.host = host;
	}
	
	
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
  		case OnScrollListener.SCROLL_STATE_FLING:
  			break;
  		case OnScrollListener.SCROLL_STATE_IDLE:
  			break;
  		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
  			// The page's audio helper can be null, so it is checked before stopPlayback is called.
  			if (host.audioHelper != null)
  			host.audioHelper.stopPlayback();
  			break;
  		}
	}
	
	/**
	 * Per-frame scroll positions are not used; only state changes matter.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
