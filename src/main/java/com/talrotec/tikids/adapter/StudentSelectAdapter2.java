/*
 * Builds selection rows for students or classes. Each row has a name, a selected marker, a member
 * icon, an icon loaded through AppUtils into imageCache, and a count badge. Student rows add a
 * contact number with the middle digits masked. Each call to getView hides the badge, finish icon
 * and member icon first, then shows them again per item, because rows are recycled. getItem
 * returns null, so callers index the students list directly.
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

public final class StudentSelectAdapter2 extends BaseAdapter
{
  boolean showIcons = true;
  List students;
  HashMap imageCache = new HashMap();

  public StudentSelectAdapter2(List students)
  {
    this.students = students;
  }

  public final int getCount()
  {
    return this.students.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    IClassesOrStudent item = (IClassesOrStudent)this.students.get(position);
    StudentViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_select_student_viewitem, null);
      holder = new StudentViewHolder(this);
      holder.titleView = ((TextView)convertView.findViewById(R.id.title));
      holder.selectedIcon = ((ImageView)convertView.findViewById(R.id.iv_selected));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.image));
      holder.finishIcon = ((ImageView)convertView.findViewById(R.id.iv_moment_flowisfinish));
      holder.memberIcon = ((ImageView)convertView.findViewById(R.id.iv_moment_ismenber));
      holder.memberIcon.setVisibility(View.GONE);
      holder.countView = ((TextView)convertView.findViewById(R.id.tv_count));
      holder.countView.setVisibility(View.GONE);
      convertView.setTag(holder);
    }
    else
    {
      holder = (StudentViewHolder)convertView.getTag();
    }
    // Recycled rows may carry the previous item's visible badges, so they are hidden before the
    // per-item rules run.
    holder.countView.setVisibility(View.GONE);
    holder.finishIcon.setVisibility(View.GONE);
    holder.memberIcon.setVisibility(View.GONE);
    holder.titleView.setSelected(true);
    if ((item instanceof Student))
    {
        // fdBaBaTel must be non-null, since equals is called on it.
        Student student = (Student)item;
        String str = null;
        if(student.fdBaBaTel.equals("0")){
        	//爸爸电话为０方向
        	str = student.fdMaMaTel;
        }else{
        	str = student.fdBaBaTel;
        }
        // The masked form keeps the first three and last four characters. For example
        // "12345678901" becomes "123*8901", and "1234" becomes "123*1234". Values shorter than
        // four characters are shown unchanged.
        if(str!=null && !str.equals("") && str.length()>=4){
        	str = str.substring(0,3)+"*"+str.substring(str.length()-4,str.length());
        }
        holder.titleView.setText(item.getName() + "\n(" + str + ")");
    }
    else{
      holder.titleView.setText(item.getName());
    }
    
    // The member icon ends up visible only when getIsmenber() is not 1; getIsFinish() does not
    // change the result.
    if (item.getIsmenber() == 1)
    {
      if (item.getIsFinish() == 1)
      {
        holder.memberIcon.setVisibility(View.GONE);
      }
      else
      {
        holder.memberIcon.setVisibility(View.GONE);
      }
    }
    else{
      holder.memberIcon.setVisibility(View.VISIBLE);
    }
    
    if (item.isSelected() == 1)
      holder.selectedIcon.setVisibility(View.VISIBLE);
    else
      holder.selectedIcon.setVisibility(View.GONE);
    // The placeholder drawable passed to AppUtils depends on the item type: banji for a Classes,
    // baotu for anything else.
    if ((item instanceof Classes))
      AppUtils.loadImageIntoCache(this.imageCache, holder.iconView, parent, item.getIcon(), R.drawable.banji);
    else
      AppUtils.loadImageIntoCache(this.imageCache, holder.iconView, parent, item.getIcon(), R.drawable.baotu);
    // The badge appears only for a positive count; otherwise it stays hidden from the reset above.
    int i = item.getSendCount(1);
    if (i > 0)
    {
      holder.countView.setVisibility(View.VISIBLE);
      holder.countView.setText(i + "");
    }
    
    return convertView;
  }
}
