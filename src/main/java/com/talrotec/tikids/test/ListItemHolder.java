/*
 * Caches a row's two text views so recycled rows skip the findViewById lookups.
 */
package com.talrotec.tikids.test;

import android.widget.TextView;

final class ListItemHolder {
	
	public TextView titleView;
	public TextView subtitleView;
	
	final TestListView activity;
	
	ListItemHolder(TestListView a) {
		activity = a;
	}
	
}
