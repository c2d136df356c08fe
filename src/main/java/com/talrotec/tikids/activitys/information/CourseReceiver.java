/*
 * Keeps CourserDetail in step with two broadcast actions, writing straight into its fields.
 * "dates" picks the course for the chosen weekday and swaps the footer buttons; "kechengbiaolist"
 * stores the displayed list and shows the course at nextDayIndex. A "kechengbiaolist" broadcast
 * therefore shows whatever index the last "dates" broadcast left.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.information.CoursBean;

import java.util.ArrayList;

final class CourseReceiver extends BroadcastReceiver {
    final CourserDetail detail;

    CourseReceiver(CourserDetail courserDetail) {
        this.detail = courserDetail;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast with no action throws here, since equals is called on it.
        String action = intent.getAction();
        if (action.equals("dates")) {
            detail.courseBeans = (ArrayList) intent
                    .getSerializableExtra("coursBeans");
            Bundle bundle = intent.getExtras();
            // "week" defaults to 1 and is used as a 1-based index, so week 3 selects element 2.
            detail.nextDayIndex = bundle.getInt("week", 1);
            DataCache.getInstance();
            // The list from DataCache.coursBeans is the one indexed below, so it must hold at
            // least nextDayIndex entries.
            detail.courseBeans = DataCache.coursBeans;
            detail.currentCourse = (CoursBean) detail.courseBeans
                    .get(detail.nextDayIndex - 1);
            // Index 5 shows the send button and hides next-day; any other index does the reverse
            // (8 is View.GONE).
            if (5 == detail.nextDayIndex) {
                detail.sendButton.setVisibility(View.VISIBLE);
                detail.nextDayButton.setVisibility(View.GONE);
            } else {
                detail.sendButton.setVisibility(8);
                detail.nextDayButton.setVisibility(View.VISIBLE);
            }
        }
        if (action.equals("kechengbiaolist")) {
            detail.displayedCourses = (ArrayList) intent
                    .getSerializableExtra("kecheng");
            detail.showCourseAt(detail.nextDayIndex);
        }
    }
}
