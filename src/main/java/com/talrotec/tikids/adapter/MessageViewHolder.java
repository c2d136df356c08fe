/*
 * Holds the text view of a TeacherMessageAdapter row and is kept as the row's tag for reuse.
 */
package com.talrotec.tikids.adapter;

import android.widget.TextView;

final class MessageViewHolder
{
  TextView messageView;
  final TeacherMessageAdapter adapter;

  MessageViewHolder(TeacherMessageAdapter adapter)
  {
    this.adapter = adapter;
  }
}
