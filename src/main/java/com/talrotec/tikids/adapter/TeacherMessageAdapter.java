/*
 * Shows each CommonTeacherMsgBean's context text in a one-line row, reusing rows through a
 * MessageViewHolder tag. getItem returns the boxed position and getItemId the position itself, so
 * both identify a row by index, not by message.
 */
package com.talrotec.tikids.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;

import java.util.List;

public final class TeacherMessageAdapter extends CachedBaseAdapter
{
  List messages;

  public TeacherMessageAdapter(List messages)
  {
    this.messages = messages;
  }

  public final int getCount()
  {
    return this.messages.size();
  }

  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Every position must be a CommonTeacherMsgBean, because the list element is cast without a
    // check.
    CommonTeacherMsgBean message = (CommonTeacherMsgBean)this.messages.get(position);
    MessageViewHolder holder;
    if (convertView == null)
    {
      convertView = View.inflate(parent.getContext(), R.layout.jylxc_teacher_msg_item, null);
      holder = new MessageViewHolder(this);
      holder.messageView = ((TextView)convertView.findViewById(R.id.tv_techer_msg_item));
      convertView.setTag(holder);
    }
    else
    {
      holder = (MessageViewHolder)convertView.getTag();
    }
    holder.messageView.setText(message.context);
    return convertView;
  }
}
