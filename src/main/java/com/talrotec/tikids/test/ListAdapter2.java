/*
 * Adapter that shows each ListItemData in the TestListView's items list as a row with title and
 * subtitle. A new row is inflated with a ListItemHolder stored in its tag; recycled rows fetch
 * that holder instead of looking up their text views again.
 */
package com.talrotec.tikids.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;

final class ListAdapter2 extends BaseAdapter {
	
	final TestListView activity;
	
	ListAdapter2(TestListView a) {
		activity = a;
	}
	
	@Override
	public final int getCount() {
		// Read live from the list, so items added later show after the list is refreshed.
		return activity.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemHolder holder;
		if(convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.testlistviewitem, null);
			holder = new ListItemHolder(activity);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView1);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.textView2);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// Every entry in items must be a ListItemData, or this cast throws.
		final ListItemData itemData = (ListItemData) activity.items.get(position);
		holder.titleView.setText(itemData.title);
		holder.subtitleView.setText(itemData.subtitle);
		return convertView;
	}
	
}
