/*
 * Holds a row's name and icon views for ClassListAdapter; it is stored as the row's tag so
 * recycled rows skip findViewById.
 */
package com.talrotec.tikids.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ClassViewHolder
{
  TextView nameView;
  final ClassListAdapter adapter;
  ImageView iconView;

  ClassViewHolder(ClassListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
