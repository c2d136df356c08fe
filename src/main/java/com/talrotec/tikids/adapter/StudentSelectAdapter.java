/*
 * Lists classes or students to pick from, each read as IClassesOrStudent. A row shows the name,
 * with a masked parent phone number added for students. It also shows a count badge when
 * getSendCount(0) is above zero, a selected mark from isSelected, and a member or finished icon.
 * Avatars load through the shared imageCache, with a class or student default drawable.
 */
package com.talrotec.tikids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.IClassesOrStudent;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public final class StudentSelectAdapter extends BaseAdapter{

	boolean enabled = true;

	HashMap imageCache = new HashMap();

	List items = null;

	public StudentSelectAdapter(List list) {
		items = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		StudentSelectHolder holder = null;
		View view1;

		final IClassesOrStudent student = (IClassesOrStudent) items.get(i);

			if (view == null) {
				view1 = LayoutInflater.from(viewgroup.getContext()).inflate(
						R.layout.moment_select_student_viewitem, null);

				holder = new StudentSelectHolder(this);
				holder.nameText = (TextView) view1.findViewById(R.id.title);
				holder.selectedIcon = (ImageView) view1
						.findViewById(R.id.iv_selected);
				holder.avatarView = (ImageView) view1.findViewById(R.id.image);
				holder.flowFinishIcon = (ImageView) view1
						.findViewById(R.id.iv_moment_flowisfinish);
				holder.memberIcon = (ImageView) view1
						.findViewById(R.id.iv_moment_ismenber);
				holder.countText = (TextView) view1.findViewById(R.id.tv_count);
				holder.flowFinishIcon.setVisibility(View.GONE);
				holder.memberIcon.setVisibility(View.GONE);
				holder.countText.setVisibility(View.GONE);
				view1.setTag(holder);
			} else {
				view1 = view;
				holder = (StudentSelectHolder) view1.getTag();
			}
		
		// The badge and both status icons are hidden first and shown only when their condition
		// holds, so a recycled row never keeps the previous item's state.
		holder.countText.setVisibility(View.GONE);
		
		int count = student.getSendCount(0);
		
		if(count>0){
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(""+count);
		}
		
		holder.flowFinishIcon.setVisibility(View.GONE);
		holder.memberIcon.setVisibility(View.GONE);
		holder.nameText.setSelected(true);

		// Only Student items carry parent numbers; other kinds show the name alone.
		if (student instanceof Student) {
			Student stu = (Student) student;
			
			
			// "0" means no father's number is set, so the mother's one is shown
			String phone = stu.fdBaBaTel.equals("0")?stu.fdMaMaTel:stu.fdBaBaTel;
			
			// Keeps the first three and last four characters, e.g. 12345678901 becomes 123*8901.
			// A number shorter than four characters is shown as it is.
			if(phone!=null&&!phone.equals("")&&phone.length()>=4){
				phone = phone.substring(0,3)+"*"+phone.substring(phone.length()-4,phone.length());
			}
			
			
			// The phone goes on a second line, in brackets.
			holder.nameText.setText(student.getName()+"\n("+ phone +")");
		} else {
			holder.nameText.setText(student.getName());
		}
		
        // Members show the finished icon only when getIsFinish is 1; non-members show the member
        // icon instead.
        if(student.getIsmenber() == 1){
			if(student.getIsFinish() == 1){
				holder.flowFinishIcon.setVisibility(View.VISIBLE);
			}
		}else{
			holder.memberIcon.setVisibility(View.VISIBLE);
		}
			
		if (student.isSelected() == 1) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}

		

		// Classes pass banji and all other items pass baotu as the default drawable to
		// AppUtils.loadImageIntoCache.
		if (student instanceof Classes) {
			AppUtils.loadImageIntoCache(imageCache, holder.avatarView,
					viewgroup, student.getIcon(), R.drawable.banji);
		} else {
			
			AppUtils.loadImageIntoCache(imageCache, holder.avatarView,
					viewgroup, student.getIcon(), R.drawable.baotu);
			
		}
		return view1;
	}

}
