/*
 * Holds one StudentSelectAdapter2 row's views and is stored as the row's tag, so a recycled row
 * can be refilled without new lookups.
 */
package com.talrotec.tikids.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StudentViewHolder
{
  TextView countView;
  final StudentSelectAdapter2 adapter;
  ImageView iconView;
  ImageView memberIcon;
  TextView titleView;
  ImageView selectedIcon;
  ImageView finishIcon;

  StudentViewHolder(StudentSelectAdapter2 adapter)
  {
    this.adapter = adapter;
  }
}
