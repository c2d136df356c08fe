/*
 * Holds one list row's title and subtitle, tied to its TestListView.
 */
package com.talrotec.tikids.test;

final class ListItemData {
	
	// 标题
	String title;
	// 内容
	String subtitle;
	final TestListView activity;
	
	ListItemData(TestListView a) {
		activity = a;
	}
	
}
