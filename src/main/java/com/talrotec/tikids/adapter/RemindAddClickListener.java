/*
 * Opens MygradesNewRemindNorm for the adapter's current student when the add-remind button is
 * tapped, bringing an existing instance to the front instead of stacking a new one.
 */
package com.talrotec.tikids.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talrotec.tikids.activitys.information.MygradesNewRemindNorm;

final class RemindAddClickListener implements View.OnClickListener{

	final RemindHistoryAdapter adapter;
	
	private final ViewGroup group;
	
	RemindAddClickListener(RemindHistoryAdapter remindhistoryadapter,ViewGroup vg){
		adapter = remindhistoryadapter;
		group=vg;
		
	}
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(group.getContext(),MygradesNewRemindNorm.class);
		// setStudent must have been called before a tap, since the student's _id is read here.
		intent.putExtra("studentId", adapter.student._id);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		group.getContext().startActivity(intent);
		
	}
	
	
}
