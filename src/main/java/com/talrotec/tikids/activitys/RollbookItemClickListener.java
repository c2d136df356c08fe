/*
 * Handles a tap on a roll book row by toggling that student's attendance record in the activity's
 * changedRecords map, keyed by the student's _id. It first closes any open popup, then acts only
 * while selectMode is on. The rule depends on currentMode: check-in toggles inTime, check-out
 * toggles outTime, and leave toggles isVacate. The tick on the tapped row changes at once, and
 * RollbookAdapter reads the same map when it draws rows again. A cleared record stays in the map
 * with blank fields and isSelect 0 instead of being removed.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.utils.AppUtils;

final class RollbookItemClickListener implements AdapterView.OnItemClickListener {
    final RollbookActivity activity;

    RollbookItemClickListener(RollbookActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // A tap also closes any popup left open by an earlier long press, even when selectMode is
        // off.
        activity.dismissPopup();
        if(activity.currentMode == activity.ACTION_CHECK_IN)
        {
            if(activity.selectMode)
            {
                // The student is found in selectedStudents by the tapped position, so that list
                // must be in the same order as the rows on screen.
                Student student = (Student) activity.selectedStudents.get(i);
                ImageView imageview = (ImageView)view.findViewById(R.id.iv_rollbook_selected);
                RollbookBean rollbookbean = (RollbookBean)activity.changedRecords.get(student._id);
                if(rollbookbean != null)
                {
                    // A blank inTime means the student is not checked in, so this tap stamps the
                    // current time, copies the identity fields and shows the tick.
                    if(StringUtils.isBlank(rollbookbean.inTime))
                    {
                        rollbookbean.inTime = AppUtils.getCurrentDateTime();
                        rollbookbean.fdName = student.fdName;
                        rollbookbean.classesId = student.classesId;
                        rollbookbean.fdStudentId = student.fdUuId;
                        rollbookbean.isVacate = 0;
                        rollbookbean._id = student._id;
                        rollbookbean.isSelect = 1;
                        imageview.setVisibility(0);
                    } else
                    {
                        // The record is emptied in place, so the next tap finds a blank inTime and
                        // checks the student in again with a new time.
                        rollbookbean.inTime = "";
                        rollbookbean.fdName = "";
                        rollbookbean.fdStudentId = "";
                        rollbookbean.classesId = "";
                        rollbookbean._id = "";
                        rollbookbean.isSelect = 0;
                        imageview.setVisibility(8);
                    }
                } else
                {
                    // This is the first tap for this student, so a new ticked record is created
                    // and stored under the student's _id.
                    RollbookBean rollbookbean1 = new RollbookBean();
                    rollbookbean1.inTime = AppUtils.getCurrentDateTime();
                    rollbookbean1.classesId = student.classesId;
                    rollbookbean1.fdName = student.fdName;
                    rollbookbean1.fdStudentId = student.fdUuId;
                    rollbookbean1._id = student._id;
                    rollbookbean1.isVacate = 0;
                    rollbookbean1.isSelect = 1;
                    activity.changedRecords.put(student._id, rollbookbean1);
                    imageview.setVisibility(0);
                }
            }
        } else if(activity.currentMode == activity.ACTION_CHECK_OUT)
        {
            if(activity.selectMode)
            {
                Student student1 = (Student)activity.selectedStudents.get(i);
                ImageView imageview1 = (ImageView)view.findViewById(R.id.iv_rollbook_selected);
                RollbookBean rollbookbean2 = (RollbookBean)activity.changedRecords.get(student1._id);
                if(rollbookbean2 != null)
                {
                    // This toggle works like check-in but is keyed on outTime; clearing it here
                    // also resets isVacate to 0.
                    if(StringUtils.isBlank(rollbookbean2.outTime))
                    {
                        imageview1.setVisibility(0);
                        rollbookbean2.outTime = AppUtils.getCurrentDateTime();
                        rollbookbean2.fdName = student1.fdName;
                        rollbookbean2.fdStudentId = student1.fdUuId;
                        rollbookbean2.classesId = student1.classesId;
                        rollbookbean2.isVacate = 0;
                        rollbookbean2.isSelect = 1;
                        rollbookbean2._id = student1._id;
                    } else
                    {
                        imageview1.setVisibility(8);
                        rollbookbean2.isSelect = 0;
                        rollbookbean2.outTime = "";
                        rollbookbean2.fdName = "";
                        rollbookbean2.fdStudentId = "";
                        rollbookbean2.classesId = "";
                        rollbookbean2.isVacate = 0;
                        rollbookbean2._id = "";
                    }
                } else
                {
                    RollbookBean rollbookbean3 = new RollbookBean();
                    imageview1.setVisibility(0);
                    rollbookbean3.outTime = AppUtils.getCurrentDateTime();
                    rollbookbean3.classesId = student1.classesId;
                    rollbookbean3.fdStudentId = student1.fdUuId;
                    rollbookbean3.fdName = student1.fdName;
                    rollbookbean3._id = student1._id;
                    rollbookbean3.isVacate = 0;
                    rollbookbean3.isSelect = 1;
                    activity.changedRecords.put(student1._id, rollbookbean3);
                }
            }
        } else if(activity.currentMode == activity.ACTION_LEAVE && activity.selectMode)
        {
            Student student2 = (Student)activity.selectedStudents.get(i);
            ImageView imageview2 = (ImageView)view.findViewById(R.id.iv_rollbook_selected);
            RollbookBean rollbookbean4 = (RollbookBean)activity.changedRecords.get(student2._id);
            // In leave mode the toggle follows isVacate. A new record starts present, with
            // isVacate 0 and ticked. The next tap finds isVacate 0 and marks the student on leave:
            // isVacate 1, tick hidden, fields blank. A third tap finds isVacate 1 and marks the
            // student present again with a fresh inTime.
            if(rollbookbean4 != null)
                if(rollbookbean4.isVacate == 1)
                {
                    imageview2.setVisibility(0);
                    rollbookbean4.inTime = AppUtils.getCurrentDateTime();
                    rollbookbean4.fdName = student2.fdName;
                    rollbookbean4.classesId = student2.classesId;
                    rollbookbean4.fdStudentId = student2.fdUuId;
                    rollbookbean4.isVacate = 0;
                    rollbookbean4.isSelect = 1;
                    rollbookbean4._id = student2._id;
                } else
                {
                    imageview2.setVisibility(8);
                    rollbookbean4.inTime = "";
                    rollbookbean4.fdName = "";
                    rollbookbean4.classesId = "";
                    rollbookbean4.fdStudentId = "";
                    rollbookbean4.isVacate = 1;
                    rollbookbean4.isSelect = 0;
                    rollbookbean4._id = "";
                }
            else
            {
                RollbookBean rollbookbean5 = new RollbookBean();
                imageview2.setVisibility(0);
                rollbookbean5.inTime = AppUtils.getCurrentDateTime();
                rollbookbean5.classesId = student2.classesId;
                rollbookbean5.fdStudentId = student2.fdUuId;
                rollbookbean5.fdName = student2.fdName;
                rollbookbean5._id = student2._id;
                rollbookbean5.isVacate = 0;
                rollbookbean5.isSelect = 1;
                activity.changedRecords.put(student2._id, rollbookbean5);
            }
        }
    }
}
