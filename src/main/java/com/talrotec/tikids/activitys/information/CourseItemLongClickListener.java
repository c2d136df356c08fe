/*
 * Long press on a syllabus cell: inflates an edit/delete menu, wires both items to this cell's
 * syllabus and grid position, and shows the menu in a 180 by 50 popup kept as timePopupWindow on
 * the detail screen.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Syllabus;

final class CourseItemLongClickListener implements
		View.OnLongClickListener {
	final CourseGridAdapter adapter;
	private final Syllabus syllabus;
	private final TextView target;
	/**
	 * The cell's grid index at bind time, passed on so deletion can remove the same index from
	 * syllabusOptions.
	 */
	private final int position;
	CourseItemLongClickListener(CourseGridAdapter gridAdapter, int paramInt,
								Syllabus paramCourse, TextView paramTextView) {
		this.adapter = gridAdapter;
		this.position = paramInt;
		this.syllabus = paramCourse;
		this.target = paramTextView;
	}

	@Override
	public boolean onLongClick(View paramView) {
		LayoutInflater localLayoutInflater = (LayoutInflater) this.adapter.detail
				.getSystemService("layout_inflater");

		this.adapter.detail.dialogView = localLayoutInflater.inflate(
				R.layout.course_bianji_shanchu, null);

		LinearLayout localLinearLayout = (LinearLayout) this.adapter.detail.dialogView
				.findViewById(R.id.cousre_bianji);
		TextView modifyView = (TextView) this.adapter.detail.dialogView.findViewById(R.id.bianji);
		TextView deleteView = (TextView) this.adapter.detail.dialogView.findViewById(R.id.shanchu);

		modifyView.setOnClickListener(new EditCourseClickListener(this, this.position,
				this.syllabus));
		deleteView.setOnClickListener(new DeleteCourseClickListener(this, this.syllabus, this.position,
				this.target));

		// A new window is made on every long press and replaces the one stored before it.
		this.adapter.detail.timePopupWindow = new PopupWindow(this.adapter.detail.dialogView, 180, 50);

		this.adapter.detail.timePopupWindow.setOutsideTouchable(true);

		// The menu position comes from the cell's place in its window plus a fixed offset. E.g. a
		// cell at (40, 120) puts the menu at (322, 395) from rootView's top-left, since gravity 51
		// is TOP | LEFT.
		int[] location = new int[2];
		paramView.getLocationInWindow(location);
		int w = paramView.getWidth();
		int h = paramView.getHeight();
		int tempX = location[0];
		int tempY = location[1];

		int[] location2 = new int[2];
		((View) paramView.getParent()).getLocationOnScreen(location2);
		w = paramView.getWidth();
		h = paramView.getHeight();
		this.adapter.detail.timePopupWindow.setBackgroundDrawable(this.adapter.detail.getResources()
				.getDrawable(R.drawable.tankuang));

		Animation localAnimation = AnimationUtils.loadAnimation(this.adapter.detail,
				R.anim.popup_enter);
		localAnimation.setDuration(200L);
		// As with the detail bubble, only the 200 ms enter animation runs, because the window's
		// own animation is set to none.
		localLinearLayout.startAnimation(localAnimation);
		this.adapter.detail.timePopupWindow.setAnimationStyle(0);
		this.adapter.detail.timePopupWindow.showAtLocation(this.adapter.detail.rootView, 51, tempX
				+ 282, tempY + 275);
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}

}
