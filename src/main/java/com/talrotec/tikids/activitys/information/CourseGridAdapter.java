/*
 * Adapter for the syllabus grid on the detail screen, backed by that screen's syllabusOptions
 * list. The last position becomes an add tile that opens the syllabus editor. Every other position
 * shows a syllabus name whose tap copies it into headerView and whose long press opens the
 * edit/delete menu.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Syllabus;

final class CourseGridAdapter extends BaseAdapter {

	final CourserDetail detail;

	private final TextView headerView;

	CourseGridAdapter(CourserDetail paramCourserDetail,
			TextView paramTextView) {
		super();
		this.detail = paramCourserDetail;
		this.headerView = paramTextView;
	}

	@Override
	public int getCount() {
		// A null list counts as an empty grid.
		if (this.detail.syllabusOptions == null) {
			return 0;
		}
		return this.detail.syllabusOptions.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns the position itself, not the syllabus; callers must look it up in
		// syllabusOptions.
		return paramInt;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		LinearLayout localLinearLayout;
		TextView localTextView;
		Syllabus localSyllabus;
		// The last entry of syllabusOptions is never shown as a syllabus: with 4 entries,
		// positions 0 to 2 show names and position 3 becomes the add tile.
		if (paramInt == -1 + this.detail.syllabusOptions
				.size()) {
			// Rows are inflated anew on every call; paramView is not reused.
			localLinearLayout = (LinearLayout) LayoutInflater.from(
					this.detail).inflate(
					R.layout.course_gridview_foot, null);
			((ImageView) localLinearLayout.findViewById(R.id.addcase))
					.setOnClickListener(new AddCourseClickListener(this));

		} else {
			localLinearLayout = (LinearLayout) LayoutInflater.from(
					this.detail).inflate(R.layout.course_detail_gridview,
					null);
			localTextView = (TextView) localLinearLayout
					.findViewById(R.id.list_live_content_programm);
			localLinearLayout.findViewById(
					R.id.list_live_content_programm).setSelected(true);
			localSyllabus = (Syllabus) this.detail.syllabusOptions.get(paramInt);
			// Overwritten on every bind, so currentClassName ends up holding whichever syllabus
			// was bound last.
			this.detail.currentClassName = localSyllabus.syllabusName;
			localTextView.setText(localSyllabus.syllabusName);
			localTextView
					.setOnClickListener(new CourseItemClickListener(this,
							this.headerView, localTextView));
			localTextView.setOnLongClickListener(new CourseItemLongClickListener(
					this, paramInt, localSyllabus, this.headerView));
		}
		return localLinearLayout;
	}
}
