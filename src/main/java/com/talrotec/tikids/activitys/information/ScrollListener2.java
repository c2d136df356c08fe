/*
 * Calls the page's dismissPopups on every scroll-state change and on every scroll callback, which
 * can fire many times during one fling.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.AbsListView;

final class ScrollListener2 implements AbsListView.OnScrollListener {

	final RemindSendPage owner;

	ScrollListener2(RemindSendPage owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.dismissPopups();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.dismissPopups();
	}

}
