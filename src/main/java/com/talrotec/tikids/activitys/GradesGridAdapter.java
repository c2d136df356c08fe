/*
 * Binds the MyGrades student list to grid cells. Each cell shows a photo, name, age and gender,
 * either flow counts or a not-member notice, two parent-message buttons, and a note for birthdays
 * that fall within grades.weekLabels. Every value comes from the student at the cell's position in
 * grades.students, and every view is reset on each bind because cells are recycled. Clicks go to
 * FlowToggleGridListener, StudentClickListener and GridStudentOpenListener, which act back on the
 * student, MyGrades or the main activity.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class GradesGridAdapter extends BaseAdapter {

	/**
	 * Owning screen. It is used as the inflation context and the resource source, and it holds
	 * students, weekLabels and currentDate.
	 */
	final MyGrades grades;
	
	GradesGridAdapter(final MyGrades grades) {
		this.grades = grades;
	}

	GradesGridAdapter(final MyGrades grades, byte ignored) {
		this(grades);
	}

	/**
	 * The count is read live from grades.students, so the cell count always matches that list's
	 * current size.
	 */
	public final int getCount() {
		return grades.students.size();
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup list) {
		final GridViewHolder holder;
		// A new cell has its views looked up once into a GridViewHolder, which is kept as the view
		// tag, and starts with both buttons disabled. A recycled cell reuses its tag instead.
		if (view == null) {
			view = View.inflate(grades, R.layout.mygrades_main_item, null);
			holder = new GridViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.iv_myclass_usericon);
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
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_myclass_item);
			holder.birthdayLayout = (LinearLayout) view.findViewById(R.id.ll_mygrades_main_birthday);
			holder.birthdayView = (TextView) view.findViewById(R.id.tv_mygrades_main_birthday);
			holder.faxinButton.setClickable(false);
			holder.faxinButton.setEnabled(false);
			holder.remindButton.setEnabled(false);
			holder.remindButton.setClickable(false);
			holder.faxinButton.setBackgroundResource(R.drawable.mygrades_notclick);
			holder.remindButton.setBackgroundResource(R.drawable.mygrades_notclick);
			view.setTag(holder);
		} else {
			holder = (GridViewHolder) view.getTag();
		}
		// These views are hidden first so a recycled cell never keeps the previous student's
		// state; the branches below reveal only what applies to this student.
		holder.birthdayLayout.setVisibility(View.GONE);
		holder.notMemberView.setVisibility(View.GONE);
		holder.flowLayout.setVisibility(View.GONE);
		// With one or two students, every cell uses myclass_main_item. With three, position 0 gets
		// myclass_main_itemshangbj, position 1 gets myclass_main_item, and position 2 gets
		// myclass_main_itemxiabj. With four or more, positions 0 and 1 get
		// myclass_main_itemshangbj, the last two get myclass_main_itemxiabj, and the rest get
		// myclass_main_itemzhongbj. For example, five students give shangbj, shangbj, zhongbj,
		// xiabj, xiabj.
		int lastIndex = grades.students.size() - 1;
		if(lastIndex >= 0 && lastIndex < 3){
			if(lastIndex < 2){
				holder.itemLayout.setBackgroundResource(R.drawable.myclass_main_item);
			}else if(position == 0){
				holder.itemLayout.setBackgroundResource(R.drawable.myclass_main_itemshangbj);
			}
			else if(position == 1){
				holder.itemLayout.setBackgroundResource(R.drawable.myclass_main_item);
			}else{
				holder.itemLayout.setBackgroundResource(R.drawable.myclass_main_itemxiabj);
			}
		}else{
			if(position == 0 || position == 1){
				holder.itemLayout.setBackgroundResource(R.drawable.myclass_main_itemshangbj);
			}else{
				if ((position == lastIndex) || (position == lastIndex - 1)) {
					holder.itemLayout.setBackgroundResource(R.drawable.myclass_main_itemxiabj);
				}else{
					holder.itemLayout.setBackgroundResource(R.drawable.myclass_main_itemzhongbj);
				} 
			}
		}
		final Student student = grades.students.get(position);
		// An Ismenber value of 0 shows the not-member notice; any other value shows the flow
		// counts and their toggle.
		if(student.getIsmenber() == 0){
			holder.notMemberView.setVisibility(View.VISIBLE);
			holder.flowLayout.setVisibility(View.GONE);
		}else{
			holder.notMemberView.setVisibility(View.GONE);
			holder.flowLayout.setVisibility(View.VISIBLE);
			// An isFinish of 1 starts the cell on the month label with all-time counts; otherwise
			// it starts on today's label with today's counts. The toggle then continues from the
			// student's own currSelectDate, which this bind does not change.
			if(student.isFinish == 1){
				holder.dataButton.setText(grades.getResources().getString(R.string.flow_month));
				holder.imageCountView.setText(new StringBuilder().append(student.allImageCount).toString());
				holder.radioCountView.setText(new StringBuilder().append(student.allRadioCount).toString());
			}else{
				holder.dataButton.setText(grades.getResources().getString(R.string.flow_today));
				holder.imageCountView.setText(new StringBuilder().append(student.todayImageCount).toString());
				holder.radioCountView.setText(new StringBuilder().append(student.todayRadioCount).toString());
			}
			holder.dataButton.setOnClickListener(new FlowToggleGridListener(this, student, holder));
		}
		AppUtils
			.loadImage(holder.iconView, list,
					student.fdImagePath);
		holder.nameView.setText(student.fdName);
		// For Chinese the computed age comes before the age word; for other languages the age word
		// comes first.
		if(DataCache.getInstance().getCurrentLanguage().equals("zh")){
			holder.ageView.setText(new StringBuilder()
			.append(AppUtils.calculateAge(student.fdBirthDate)).append(grades.getResources().getString(R.string.age)).toString());
		}else{
			holder.ageView.setText(new StringBuilder()
			.append(grades.getResources().getString(R.string.age)).append(AppUtils.calculateAge(student.fdBirthDate)).toString());
		}
		//如果没有性别的话，就留空
		holder.genderView.setText((String) DataCache.SEXCACHE.get(new StringBuilder().append(student.fdSex).toString()));
		// One listener serves both the photo and the remind button, and tells them apart by view
		// id.
		final StudentClickListener listener = new StudentClickListener(grades, grades.students.get(position));
		holder.iconView.setOnClickListener(listener);
		holder.remindButton.setOnClickListener(listener);
		// Both buttons are disabled again on every bind, so a recycled cell becomes clickable only
		// when this student has the needed parent id.
		holder.faxinButton.setClickable(false);
		holder.faxinButton.setEnabled(false);
		holder.remindButton.setEnabled(false);
		holder.remindButton.setClickable(false);
		holder.faxinButton.setBackgroundResource(R.drawable.mygrades_notclick);
		holder.remindButton.setBackgroundResource(R.drawable.mygrades_notclick);
		// The faxin button needs the father's user id; the remind button needs either parent's id.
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
		// GridStudentOpenListener holds no student of its own; it reads the student back from this
		// tag on click.
		holder.faxinButton.setTag(student);
		holder.faxinButton.setOnClickListener(new GridStudentOpenListener(this));
		// With no week labels, the birthday row stays hidden from the reset above. Dates are
		// compared on the text after their first five characters, so fdBirthDate and currentDate
		// must each be at least five characters long or substring throws.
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
					// The label's index in weekLabels plus one selects a weekday string from keys
					// 1 to 7. Index 0 gives the mondy text, index 2 the wednesday text, and index
					// 6 the weekday text.
					holder.birthdayView.setText(weekMap.get(grades.weekLabels.indexOf(birthdayDate) + 1));
				}
			}else{
				// INVISIBLE keeps the birthday row's space in the cell; the list adapter uses GONE
				// instead.
				holder.birthdayLayout.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

}
