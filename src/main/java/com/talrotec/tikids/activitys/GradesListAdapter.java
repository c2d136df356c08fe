/*
 * Binds the MyGrades student list to list rows with alternating background colours. Each row shows
 * a name, age and bracketed gender, either flow counts or a not-member notice, two parent-message
 * buttons, and a note for birthdays within grades.weekLabels. Each row reads the student at its
 * position in grades.students and resets every view on each bind, because rows are recycled.
 * Clicks go to FlowToggleListListener, ListItemClickListener, StudentClickListener and
 * ListStudentOpenListener.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class GradesListAdapter extends BaseAdapter {

	/**
	 * Owning screen, used for inflation, resources and the shared student list, week labels and
	 * current date.
	 */
	final MyGrades grades;

	GradesListAdapter(final MyGrades grades) {
		this.grades = grades;
	}

	GradesListAdapter(final MyGrades grades, byte ignored) {
		this(grades);
	}

	/**
	 * The count is read live from grades.students on every call.
	 */
	public final int getCount() {
		return grades.students.size();
	}

	/**
	 * This returns the boxed position, not the Student; the student is found through
	 * grades.students.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup list) {
		final ListViewHolder holder;
		// A new row has its views looked up once into a ListViewHolder kept as the view tag, and
		// its buttons start disabled. Recycled rows reuse that tag.
		if (view == null) {
			view = View.inflate(grades, R.layout.mygrades_main_list_item, null);
			holder = new ListViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.grades_txt_username);
			holder.genderView = (TextView) view.findViewById(R.id.grades_txt_gender);
			holder.ageView = (TextView) view.findViewById(R.id.grades_txt_age);
			holder.dataButton = (Button) view.findViewById(R.id.bt_mygrades_data);
			holder.imageCountView = (TextView) view.findViewById(R.id.tv_mygrades_imagecount);
			holder.radioCountView = (TextView) view.findViewById(R.id.tv_mygrades_radiocount);
			holder.notMemberView = (TextView) view.findViewById(R.id.tv_mygrades_notmember);
			holder.flowLayout = (LinearLayout) view.findViewById(R.id.ll_mygrades_flow);
			holder.notMemberView.setVisibility(View.GONE);
			holder.flowLayout.setVisibility(View.GONE);
			holder.faxinButton = (Button) view.findViewById(R.id.bt_myclass_faxin_father);
			holder.remindButton = (Button) view.findViewById(R.id.bt_myclass_remind);
			holder.nameLayout = (LinearLayout) view.findViewById(R.id.ll_name);
			holder.birthdayLayout = (LinearLayout) view.findViewById(R.id.ll_mygrades_main_birthday);
			holder.birthdayView = (TextView) view.findViewById(R.id.tv_mygrades_main_birthday);
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_myclass_list_item);
			holder.faxinButton.setClickable(false);
			holder.faxinButton.setEnabled(false);
			holder.remindButton.setEnabled(false);
			holder.remindButton.setClickable(false);
			holder.faxinButton.setBackgroundResource(R.drawable.mygrades_notclick);
			holder.remindButton.setBackgroundResource(R.drawable.mygrades_notclick);
			view.setTag(holder);
		} else {
			holder = (ListViewHolder) view.getTag();
		}
		//行背景颜色交替显示
		if(position % 2==0){
			// Even positions get mygrades_main_item_bj and odd ones get mygrades_main_item_bj2, so
			// rows 0, 1 and 2 get bj, bj2, bj.
			holder.itemLayout.setBackgroundColor(grades.getResources().getColor(R.color.mygrades_main_item_bj));
		} else {
			holder.itemLayout.setBackgroundColor(grades.getResources().getColor(R.color.mygrades_main_item_bj2));
		}
		// These are hidden first so a recycled row shows only what the branches below turn on for
		// this student.
		holder.birthdayLayout.setVisibility(View.GONE);
		holder.notMemberView.setVisibility(View.GONE);
		holder.flowLayout.setVisibility(View.GONE);
		int lastIndex = grades.students.size() - 1;
		final Student student = grades.students.get(position);
		// An Ismenber value of 0 shows the not-member notice; any other value shows the flow
		// counts with their toggle button.
		if(student.getIsmenber() == 0){
			holder.notMemberView.setVisibility(View.VISIBLE);
			holder.flowLayout.setVisibility(View.GONE);
		}else{
			holder.notMemberView.setVisibility(View.GONE);
			holder.flowLayout.setVisibility(View.VISIBLE);
			// An isFinish of 1 opens on the month label with all-time counts; otherwise the row
			// opens on today's label and counts. Later clicks follow the student's currSelectDate.
			if(student.isFinish == 1){
				holder.dataButton.setText(grades.getResources().getString(R.string.flow_month));
				holder.imageCountView.setText(new StringBuilder().append(student.allImageCount).toString());
				holder.radioCountView.setText(new StringBuilder().append(student.allRadioCount).toString());
			}else{
				holder.dataButton.setText(grades.getResources().getString(R.string.flow_today));
				holder.imageCountView.setText(new StringBuilder().append(student.todayImageCount).toString());
				holder.radioCountView.setText(new StringBuilder().append(student.todayRadioCount).toString());
			}
			holder.dataButton.setOnClickListener(new FlowToggleListListener(this, student, holder));
		}
		holder.nameView.setText(student.fdName);
		// Word order depends on language: Chinese puts the number before the age word, and others
		// put the age word first.
		if(DataCache.getInstance().getCurrentLanguage().equals("zh")){
			holder.ageView.setText(new StringBuilder()
			.append(AppUtils.calculateAge(student.fdBirthDate)).append(grades.getResources().getString(R.string.age)).toString());
		}else{
			holder.ageView.setText(new StringBuilder()
			.append(grades.getResources().getString(R.string.age)).append(AppUtils.calculateAge(student.fdBirthDate)).toString());
		}
		//如果没有性别的话，就留空
		if(StringUtils.isNotBlank((String) DataCache.SEXCACHE.get(new StringBuilder().append(student.fdSex).toString()))){
			// The gender is wrapped in brackets only when SEXCACHE has a non-blank entry for the
			// student's fdSex. Otherwise the text is cleared so a recycled row shows nothing.
			holder.genderView.setText("(" + DataCache.SEXCACHE.get(new StringBuilder().append(student.fdSex).toString()) + ")");
		}else{
			holder.genderView.setText("");
		}
		final StudentClickListener listener = new StudentClickListener(grades, grades.students.get(position));
		// Tapping the name area opens the student through ListItemClickListener; the remind button
		// goes through StudentClickListener.
		holder.nameLayout.setOnClickListener(new ListItemClickListener(this, position));
		holder.remindButton.setOnClickListener(listener);
		// Both buttons are disabled on every bind, so a reused row is enabled only for a student
		// with the needed parent id.
		holder.faxinButton.setClickable(false);
		holder.faxinButton.setEnabled(false);
		holder.remindButton.setEnabled(false);
		holder.remindButton.setClickable(false);
		holder.faxinButton.setBackgroundResource(R.drawable.mygrades_notclick);
		holder.remindButton.setBackgroundResource(R.drawable.mygrades_notclick);
		// The faxin button needs the father's user id; the remind button needs either parent's.
		if(StringUtils.isNotBlank(student.fdBaBaUserId)){
			holder.faxinButton.setEnabled(true);
			holder.faxinButton.setClickable(true);
			holder.faxinButton.setBackgroundResource(R.drawable.btn_myclass_sendparent);
		}
		if(StringUtils.isNotBlank(student.fdMaMaUserId) || StringUtils.isNotBlank(student.fdBaBaUserId)){
			holder.remindButton.setEnabled(true);
			holder.remindButton.setClickable(true);
			holder.remindButton.setBackgroundResource(R.drawable.btn_myclass_sendparent);
		}
		// ListStudentOpenListener reads the student back from this tag when clicked.
		holder.faxinButton.setTag(student);
		holder.faxinButton.setOnClickListener(new ListStudentOpenListener(this));
		// Without week labels, the birthday row stays hidden. Both dates are compared after
		// dropping their first five characters, so each must be at least that long or substring
		// throws.
		if(grades.weekLabels != null && grades.weekLabels.size() > 0){
			String birthdayDate = student.fdBirthDate.substring(5);
			String currentDate = grades.currentDate.substring(5);
			//如果班级生日在这一周之内
			if(grades.weekLabels.contains(birthdayDate)){
				// A birthday whose text matches today's shows the birthday-today string in red_1.
				if(currentDate.equals(birthdayDate)){
					holder.birthdayLayout.setVisibility(View.VISIBLE);
					holder.birthdayView.setTextColor(grades.getResources().getColor(R.color.red_1));
					holder.birthdayView.setText(grades.getResources().getString(R.string.mygrades_main_birthday_day));
				}else{
					holder.birthdayLayout.setVisibility(View.VISIBLE);
					holder.birthdayView.setTextColor(grades.getResources().getColor(R.color.text_color_title));
					Map<Integer,String> weekMap = new HashMap<Integer, String>();
					weekMap.put(1, String.format(grades.getResources().getString(R.string.mygrades_main_birthday_week),grades.getResources().getString(R.string.mondy)));
					weekMap.put(2, String.format(grades.getResources().getString(R.string.mygrades_main_birthday_week),grades.getResources().getString(R.string.tuesday)));
					weekMap.put(3, String.format(grades.getResources().getString(R.string.mygrades_main_birthday_week),grades.getResources().getString(R.string.wednesday)));
					weekMap.put(4, String.format(grades.getResources().getString(R.string.mygrades_main_birthday_week),grades.getResources().getString(R.string.thursday)));
					weekMap.put(5, String.format(grades.getResources().getString(R.string.mygrades_main_birthday_week),grades.getResources().getString(R.string.friday)));
					weekMap.put(6, String.format(grades.getResources().getString(R.string.mygrades_main_birthday_week),grades.getResources().getString(R.string.saturday)));
					weekMap.put(7, String.format(grades.getResources().getString(R.string.mygrades_main_birthday_week),grades.getResources().getString(R.string.weekday)));
					// The position in weekLabels plus one picks a key from 1 to 7. For example,
					// index 0 shows the mondy text and index 4 the friday text.
					holder.birthdayView.setText(weekMap.get(grades.weekLabels.indexOf(birthdayDate) + 1));
				}
			}else{
				// GONE removes the row's space, unlike the INVISIBLE used by the grid adapter.
				holder.birthdayLayout.setVisibility(View.GONE);
			}
		}
		return view;
	}

}
