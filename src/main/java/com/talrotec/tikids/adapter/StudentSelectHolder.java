/*
 * Caches the views of one pick-list row, including the selected mark, the status icons and the
 * count badge, so StudentSelectAdapter can rebind a reused row without looking them up again.
 */
package com.talrotec.tikids.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StudentSelectHolder
{
    final StudentSelectAdapter adapter;
  
    ImageView avatarView;
    ImageView selectedIcon;
    TextView nameText;
    ImageView flowFinishIcon;
    ImageView memberIcon;
    TextView countText;
    
    StudentSelectHolder(StudentSelectAdapter studentselectadapter)
    {
        adapter = studentselectadapter;
    }
}
