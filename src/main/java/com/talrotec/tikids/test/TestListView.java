/*
 * Fills a list view with 20 generated title and subtitle rows for display testing. The rows are
 * stored in the raw items list before ListAdapter2 is created with this activity, so the list is
 * complete when the adapter is attached.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.talrotec.tikids.assistant.unicom.R;

import java.util.ArrayList;
import java.util.List;

public class TestListView extends Activity {
	List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlistview);
		// Creates 20 items; item 5 is titled "txt1---5" with the subtitle "txt2---5".
		for (int i = 0; i < 20; i++) {
			ListItemData item = new ListItemData(this);
			item.title = "txt1---" + i;
			item.subtitle = "txt2---" + i;
			items.add(item);
		}
		ListView list = (ListView) this.findViewById(R.id.listview);
		list.setAdapter(new ListAdapter2(this));
	}
}
