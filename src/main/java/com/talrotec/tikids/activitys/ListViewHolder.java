/*
 * Holds one list row's views, found once at inflation and kept as the row's tag. It has
 * nameLayout, used to open the student, where the grid holder has an icon view.
 */
package com.talrotec.tikids.activitys;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ListViewHolder {
	LinearLayout itemLayout;
	TextView nameView;
	TextView genderView;
	TextView ageView;
	TextView imageCountView;
	TextView radioCountView;
	TextView notMemberView;
	TextView birthdayView;
	Button dataButton;
	Button faxinButton;
	Button remindButton;
	LinearLayout nameLayout;
	LinearLayout birthdayLayout;
	LinearLayout flowLayout;
	final GradesListAdapter adapter;

	ListViewHolder(GradesListAdapter gradeslistadapter) {
		adapter = gradeslistadapter;
	}
}
