/*
 * Holds the views of one grid cell, found once at inflation. GradesGridAdapter keeps it as the
 * cell's tag and rebinds recycled cells through it without new lookups.
 */
package com.talrotec.tikids.activitys;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GridViewHolder {
	ImageView iconView;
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
	LinearLayout birthdayLayout;
	LinearLayout flowLayout;
	final GradesGridAdapter adapter;

	GridViewHolder(GradesGridAdapter gridviewadapter) {
		adapter = gridviewadapter;
	}
}
