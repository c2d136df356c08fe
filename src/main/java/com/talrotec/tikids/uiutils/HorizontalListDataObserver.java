/*
 * Adapter observer for HorizontialListView. On a change it resets the list while holding the
 * list's monitor; on invalidation it clears the list. Either way it then redraws, requests layout
 * and reports scroll state.
 */
package com.talrotec.tikids.uiutils;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {

	final HorizontialListView listView;

	HorizontalListDataObserver(final HorizontialListView listView) {
		this.listView = listView;
	}

	public void onChanged() {
		synchronized (listView) {
			listView.reset();
		}
		listView.invalidate();
		listView.requestLayout();
		listView.notifyScrollState();
	}

	public void onInvalidated() {
		listView.clearAndRelayout();
		listView.invalidate();
		listView.requestLayout();
		listView.notifyScrollState();
		return;
	}
}
