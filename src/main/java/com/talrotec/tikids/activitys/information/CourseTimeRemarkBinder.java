/*
 * Binds one row's start-time and remark views to the detail screen, which takes their taps and
 * long presses. On demand it copies the views' trimmed text into a CoursItemBean.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.TextView;

import com.talrotec.tikids.bean.information.CoursItemBean;

final class CourseTimeRemarkBinder {
	final CourserDetail detail;
	TextView remark;
	TextView startTime;

    /**
     * The first view is the start time and the second the remark; swapping them swaps the fields
     * filled below.
     */
    public CourseTimeRemarkBinder(CourserDetail paramCourserDetail,
                                  TextView paramTextView1, TextView paramTextView2) {
        this.detail = paramCourserDetail;
        this.startTime = paramTextView1;
        this.remark = paramTextView2;
        // The detail screen handles taps (time wheels, syllabus grid) and long presses (clear,
        // details) on both views of the row.
        paramTextView1.setOnClickListener(paramCourserDetail);
        paramTextView1.setOnLongClickListener(paramCourserDetail);
        paramTextView2.setOnClickListener(paramCourserDetail);
        paramTextView2.setOnLongClickListener(paramCourserDetail);
    }

    /**
     * Reads the views at call time, so it captures whatever they show then; whitespace-only text
     * becomes an empty string.
     */
    public void fillBean(CoursItemBean paramCoursItemBean) {
        paramCoursItemBean.lTime = this.startTime.getText()
                .toString().trim();
        paramCoursItemBean.lRemark = this.remark.getText()
                .toString().trim();
    }
}
