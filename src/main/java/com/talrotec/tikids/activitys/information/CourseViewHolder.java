/*
 * Plain holder for a row's icon button, action button and time text; it has no logic.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public final class CourseViewHolder {

    ImageButton iconButton;

    Button actionButton;

    TextView timeText;
}
