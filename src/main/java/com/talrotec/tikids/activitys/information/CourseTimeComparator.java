/*
 * Sorts CoursItemBean objects by lTime in ascending natural order, the same ordering as
 * CourseItemTimeComparator. Each argument must be a CoursItemBean with a non-null lTime. The
 * detail field is unused.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.bean.information.CoursItemBean;

import java.util.Comparator;

final class CourseTimeComparator implements Comparator {
    final CourserDetail detail;

    CourseTimeComparator(CourserDetail detail) {
        this.detail = detail;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        CoursItemBean coursItemBean = (CoursItemBean) obj;
        CoursItemBean coursItemBean2 = (CoursItemBean) obj2;
        return coursItemBean.lTime.compareTo(coursItemBean2.lTime);
    }
}
