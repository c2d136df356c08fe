/*
 * Fills the roll book list with one row per student from the list it was given. Each row shows the
 * student's name, a masked parent number, an avatar and a tick. The tick depends on the activity's
 * changedRecords map, which the item click listener edits, so a row that is drawn again shows the
 * latest selection.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.utils.AppUtils;

import java.util.List;

final class RollbookAdapter extends BaseAdapter {
    final RollbookActivity activity;
    List students;

    /**
     * The list is kept by reference, so getCount and getItem always read its current contents.
     */
    public RollbookAdapter(RollbookActivity activity1, List list) {
        super();
        activity = activity1;
        students = list;
    }

    @Override
    public final int getCount() {
        return students.size();
    }

    @Override
    public final Object getItem(int i) {
        return students.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Each call inflates a new row instead of reusing the passed-in view, so the holder lives
        // only for this call.
        View view1 = View.inflate(activity, R.layout.rollbook_main_item, null);
        ViewHolder viewholder = new ViewHolder(this);
        viewholder.nameView = (TextView)view1.findViewById(R.id.tv_dmxt_item_username);
        viewholder.selectedView = (ImageView)view1.findViewById(R.id.iv_rollbook_selected);
        viewholder.avatarView = (ImageView)view1.findViewById(R.id.iv_dmxt_usericon);
        Student student = (Student)students.get(i);
        RollbookBean rollbookbean = (RollbookBean)activity.changedRecords.get(student._id);
        // The tick shows only when a record exists under this student's _id and its isSelect is 1;
        // 0 and 8 are View.VISIBLE and View.GONE.
        if(rollbookbean != null && rollbookbean.isSelect == 1)
            viewholder.selectedView.setVisibility(0);
        else
            viewholder.selectedView.setVisibility(8);
        String tel;
        // A father's number of "0" means there is none, so the mother's number is shown instead.
        if(student.fdBaBaTel.equals("0"))
            tel = student.fdMaMaTel;
        else
            tel = student.fdBaBaTel;
        // Mask the contact number, keeping its first three and last four digits
        String s;
        // For example, "13812345678" becomes "138*5678"; an empty number, or one under four
        // characters, is shown unmasked.
        if(tel != null && !tel.equals("") && tel.length() >= 4)
            s = (new StringBuilder(String.valueOf(tel.substring(0, 3)))).append("*").append(tel.substring(tel.length() - 4, tel.length())).toString();
        else
            s = tel;

        viewholder.nameView.setText((new StringBuilder(String.valueOf(student.fdName))).append("\n(").append(s).append(")").toString());
        AppUtils.loadImage(viewholder.avatarView, viewgroup, student.fdImagePath);
        return view1;
    }
}
