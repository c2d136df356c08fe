/*
 * Lists IClassesOrStudent items by name, and marks those whose isSelected() is 1 with the focus
 * text colour and the selected icon. getItem returns null and getItemId returns 0, so callers must
 * index the list they passed in. Rows reuse a ClassViewHolder stored as the view tag.
 */
package com.talrotec.tikids.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.HashMap;
import java.util.List;

public final class ClassListAdapter extends BaseAdapter
{
  HashMap imageCache = new HashMap();
  List classes;

  public ClassListAdapter(List classes)
  {
    this.classes = classes;
  }

  public final int getCount()
  {
    return this.classes.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  /**
   * Both branches set the colour and the drawable, so a recycled row never keeps the previous
   * item's look.
   */
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    IClassesOrStudent item = (IClassesOrStudent)this.classes.get(position);
    ClassViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_classes_viewitem, null);
      holder = new ClassViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(R.id.title));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.image));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ClassViewHolder)convertView.getTag();
    }
    holder.nameView.setText(item.getName());
    Drawable drawable;
    if (item.isSelected() == 1)
    {
      holder.nameView.setTextColor(parent.getResources().getColor(R.color.txt_classes_foucs));
      drawable = parent.getContext().getResources().getDrawable(R.drawable.banji_sel);
    }
    else
    {
      holder.nameView.setTextColor(parent.getResources().getColor(R.color.txt_classes_normal));
      drawable = parent.getContext().getResources().getDrawable(R.drawable.banji_unsel);
    }
    holder.iconView.setImageDrawable(drawable);
    return convertView;
  }
}
