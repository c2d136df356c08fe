/*
 * Keeps the views of one class or student row so ClassStudentAdapter can refill a reused row
 * without looking them up again.
 */
package com.talrotec.tikids.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ClassStudentHolder
{
    final ClassStudentAdapter adapter;

    ImageView avatarView;
    Button checkButton;
    TextView nameText;

    ClassStudentHolder(ClassStudentAdapter classstudentadapter)
    {
        adapter = classstudentadapter;
    }
}
