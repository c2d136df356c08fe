/*
 * Holds the name label, tick and avatar views of one roll book row while RollbookAdapter fills it.
 */
package com.talrotec.tikids.activitys;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final RollbookAdapter adapter;
    ImageView avatarView;
    TextView nameView;
    ImageView selectedView;

    ViewHolder(RollbookAdapter adapter1) {
        adapter = adapter1;
    }
}
