/*
 * Cycles the flow counts in one list row each time its data button is clicked. It picks the period
 * from the student's currSelectDate and writes back the next value, so the cycle is kept on the
 * Student across row rebinds. The logic matches the grid listener but uses the list holder and
 * adapter.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.Button;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Student;

final class FlowToggleListListener implements View.OnClickListener{
	private final Student student;
	final GradesListAdapter adapter;
	private final ListViewHolder holder;
	
	FlowToggleListListener(GradesListAdapter gridviewadapter, Student student, ListViewHolder holder) {
		adapter = gridviewadapter;
		this.student = student;
		this.holder = holder;
	}
	@Override
	public final void onClick(View view) {
		Button dataButton = (Button) view;
		// Starting at 1, clicks show today's, then the seven-day, then the all-time counts, with
		// stored values going 2, 3 and back to 1. A value outside 1 to 3 makes the click do
		// nothing.
		if(student.getcurrSelectDate() == 1){
			dataButton.setText(adapter.grades.getResources().getString(R.string.flow_today));
			holder.imageCountView.setText(new StringBuilder().append(student.todayImageCount).toString());
			holder.radioCountView.setText(new StringBuilder().append(student.todayRadioCount).toString());
			student.currSelectDate = 2;
		}else if(student.getcurrSelectDate() == 2){
			dataButton.setText(adapter.grades.getResources().getString(R.string.flow_sevendays));
			holder.imageCountView.setText(new StringBuilder().append(student.hebdomadImageCount).toString());
			holder.radioCountView.setText(new StringBuilder().append(student.hebdomadRadioCount).toString());
			student.currSelectDate = 3;
		}else if(student.getcurrSelectDate() == 3){
			dataButton.setText(adapter.grades.getResources().getString(R.string.flow_month));
			holder.imageCountView.setText(new StringBuilder().append(student.allImageCount).toString());
			holder.radioCountView.setText(new StringBuilder().append(student.allRadioCount).toString());
			student.currSelectDate = 1;
		}
	}
	
}
