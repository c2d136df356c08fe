/*
 * Checks the course timetable screen opened from the main screen's more menu. showDay clicks a day
 * button, and JobTests.currentTab returns the activity showing that day's timetable, whose cells
 * are read as text. The first test reads the courses the server holds for the current class this
 * week. The second stores a course record as the editor does offline, has JobTests send it, then
 * switches the current class to C2 and reads the Monday cells back.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.information.CourseActivityNew;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.information.CoursBean;
import com.talrotec.tikids.bean.information.OffLineMainBean;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Courses: the class's week timetable, day by day, and a syllabus saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobTest {

    /**
     * This week's Monday in ISO form, yyyy-MM-dd, as LocalDate.toString writes it. Weeks run
     * Monday to Sunday here, so on a Sunday it gives the date six days earlier.
     */
    private static final String MONDAY = LocalDate.now().with(DayOfWeek.MONDAY).toString();

    /** Taps a day button and returns that day's timetable. */
    private static Activity showDay(CourseActivityNew courses, int dayButton) {
        courses.findViewById(dayButton).performClick();
        return JobTests.currentTab(courses);
    }

    private static String text(Activity screen, int id) {
        // Fails with a ClassCastException if the id does not name a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void weekTimetableShowsTheClassCoursesDayByDay() {
        CourseActivityNew courses = JobTests.openFromMoreMenu(JobTests.logInToMain(), R.id.main_rb_activity);
        assertEquals("Sunflower Class", text(courses, R.id.className));
        // the server's dates of this week go on the day buttons
        assertEquals(courses.getString(R.string.mondy) + "\n(" + MONDAY + ")", text(courses, R.id.monday));

        Activity monday = showDay(courses, R.id.monday);
        assertEquals("Painting", text(monday, R.id.amtime1));
        assertEquals("Outdoor games", text(monday, R.id.pmtime1));
        Activity friday = showDay(courses, R.id.friday);
        assertEquals("English songs", text(friday, R.id.amtime1));
        assertEquals("Free play", text(friday, R.id.pmtime1));
    }

    @Test
    public void syllabusSavedOfflineIsSentAndShowsTimesSubjectsAndNotes() {
        MainActivity main = JobTests.logInToMain();
        // what the course editor keeps when it cannot send: the week's days, each half-day as
        // "time@subject@note" groups joined by "&", or the no-course marker
        String note = "Picture books " + System.nanoTime();
        CoursBean day = new CoursBean(CoursBean.MONDAY);
        // Two morning groups, the second with no note, so the second note cell must come out
        // empty.
        day.amcontent = "08:30-09:00@Reading@" + note + "&09:30-10:00@Music";
        // The whole afternoon is the no-course marker rather than any time@subject@note group.
        day.pmcontent = main.getString(R.string.msg_no_default);
        OffLineMainBean saved = new OffLineMainBean(OffLineMainBean.TYPE_COURSE);
        // The class the syllabus is for, the same C2 the test later makes current.
        saved.objUsers = "C2";
        saved.actionDate = MONDAY;
        saved.setOffLineSubBeans(Arrays.asList(day));
        saved.saveToDB();

        JobTests.runOfflineSending(main);
        // An empty offline table means the sending step took and sent the record.
        assertTrue("not sent", new OffLineMainBean().queryAll(CacheManager.getInstance().getReadableDatabase()).isEmpty());

        Classes rainbow = new Classes();
        rainbow.query(CacheManager.getInstance().getReadableDatabase(), "C2");
        // The timetable shows the current class, so C2 must be current for the sent syllabus to
        // appear.
        TikidsApp.getInstance().setCurrentClass(rainbow);
        Activity monday = showDay(JobTests.openFromMoreMenu(main, R.id.main_rb_activity), R.id.monday);
        assertEquals("08:30-09:00", text(monday, R.id.amtime1));
        assertEquals("Reading", text(monday, R.id.amcase1));
        assertEquals(note, text(monday, R.id.amcontent1));
        assertEquals("09:30-10:00", text(monday, R.id.amtime2));
        assertEquals("Music", text(monday, R.id.amcase2));
        assertEquals("", text(monday, R.id.amcontent2));
        // the afternoon has no courses
        assertEquals("", text(monday, R.id.pmtime1));
        assertEquals("", text(monday, R.id.pmcase1));
    }
}
