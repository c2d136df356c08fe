/*
 * Runnable whose only job is to request a new layout pass of the list view.
 */
package com.talrotec.tikids.uiutils;

final class HorizontalListLayoutRunnable implements Runnable {

	final HorizontialListView listView;

	HorizontalListLayoutRunnable(final HorizontialListView listView) {
		this.listView = listView;
	}

	public void run() {
		listView.requestLayout();
	}
}
