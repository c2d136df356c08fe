/*
 * Drives the My Class tab end to end, reading views the way a teacher would see them: the class
 * grid, one child's detail page and her remind history. The first test opens a child, comes back,
 * switches the grid to the mode with remind buttons, and writes a reminder from the history page.
 * It then checks that the reminder is there when the history is opened again. The second test
 * records a roll call through RollcallJobTest first, then checks the summary on the class page and
 * each child's roll state on the detail page.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.MyGrades;
import com.talrotec.tikids.activitys.MyGradesRemindActivity;
import com.talrotec.tikids.activitys.information.MygradesNewRemindNorm;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.utils.AppUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My class: the children of the class, a child's page and remind history, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyClassJobTest {

    /**
     * Reads the text of a view in a whole screen; the id must name a TextView (or subclass), or
     * the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same as above for a view not attached to an activity, such as a grid cell built straight
     * from the adapter.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The teacher's messages the newest day of the history shows. */
    private static String newestMessages(ListView history) {
        // The history ListView has header or footer views, so its adapter is a
        // HeaderViewListAdapter; the rows of days come from the adapter it wraps, and row 0 is
        // taken as the newest day.
        Adapter days = ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter();
        ViewGroup messages = days.getView(0, null, history).findViewById(R.id.message_group_layout);
        StringBuilder all = new StringBuilder();
        // Only TextView children are read, each followed by a newline, so the result can be
        // searched with contains and printed whole when an assertion fails.
        for (int i = 0; i < messages.getChildCount(); i++)
            if (messages.getChildAt(i) instanceof TextView) all.append(((TextView) messages.getChildAt(i)).getText()).append('\n');
        return all.toString();
    }

    @Test
    public void classShowsItsChildrenAChildsPageAndHerRemindHistory() {
        // Each test logs in afresh; showTab hands back the activity of the tab so its views can be
        // read directly.
        MainActivity main = JobTests.logInToMain();
        MyGrades grades = JobTests.showTab(main, MainActivity.tabMyClass);
        assertEquals("Sunflower Class", text(grades, R.id.tv_mygrades_main_top_classname));
        GridView grid = grades.findViewById(R.id.gv_myclass_main);
        // Three children are expected in the class; cell 0 is built from the adapter rather than
        // from the on-screen grid.
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Chen Meimei", text(cell, R.id.grades_txt_username));
        assertEquals(grades.getString(R.string.girl), text(cell, R.id.grades_txt_gender));

        // Tapping the photo opens the detail page inside the same MyGrades screen, which is why
        // the following reads go through grades and not through the cell.
        cell.findViewById(R.id.iv_myclass_usericon).performClick();
        assertEquals("Chen Meimei", text(grades, R.id.tv_mygrades_details_stuname));
        assertEquals("13800000004", text(grades, R.id.tv_myclass_muqin));
        assertTrue(grades.findViewById(R.id.tv_myclass_muqin).isShown());
        // Back must close the detail page and show the grid again, not leave the tab.
        grades.onBackPressed();
        assertTrue(grid.isShown());

        // in the list, her remind button opens her history
        ((CheckBox) grades.findViewById(R.id.cb_mygrades_updateui)).performClick();
        // A fresh cell is built after the mode switch, so it carries the remind button of the list
        // mode.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_myclass_remind).performClick();
        assertEquals(MainActivity.tabMyClassRemind, main.getTabHost().getCurrentTabTag());
        MyGradesRemindActivity remind = JobTests.showTab(main, MainActivity.tabMyClassRemind);
        assertEquals("Chen Meimei", text(remind, R.id.tv_mygrades_remindhistory_main_stuname));

        // a reminder written from her history is there when she is opened again
        ListView history = remind.findViewById(R.id.gv_mygrades_remindhistory_main_bottom);
        ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter().getView(0, null, history)
                .findViewById(R.id.bt_mygrades_remind_history_addremind).performClick();
        // The writer is started by an intent, so it is built from the intent the remind screen
        // started, taken from its shadow.
        MygradesNewRemindNorm write = Robolectric.buildActivity(MygradesNewRemindNorm.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        // The time suffix makes the note differ on each run, so the final contains check cannot
        // pass on a note saved earlier.
        String note = "Slept well & ate well after lunch " + System.currentTimeMillis();
        ((EditText) write.findViewById(R.id.edt_teachermessage1)).setText(note);
        write.findViewById(R.id.send11).performClick();
        // Sending asks for confirmation; the latest dialog is taken as that confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits until the writer finishes, which only happens after the send is done; checking
        // earlier would race the upload.
        JobTests.waitFor(write::isFinishing);
        remind.findViewById(R.id.bt_mygrades_remindhistory_main_fanhui).performClick();
        // The back button of the history returns to My Class through the tab host, not by
        // finishing an activity.
        assertEquals(MainActivity.tabMyClass, main.getTabHost().getCurrentTabTag());
        JobTests.showTab(main, MainActivity.tabMyClass);
        // Tapping her remind button again reloads her history; the same ListView object is then
        // read, which assumes the tab keeps its activity.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_myclass_remind).performClick();
        JobTests.showTab(main, MainActivity.tabMyClassRemind);
        // The messages themselves are the failure text, so a failing run shows what the newest day
        // did hold.
        assertTrue(newestMessages(history), newestMessages(history).contains(note));
    }

    @Test
    public void rollCallShowsOnTheClassPageAndTheChildsPage() {
        MainActivity main = JobTests.logInToMain();
        // The roll is cleared first so that only the three records below count toward the summary.
        RollcallJobTest.resetRoll(main);
        RollbookBean left = new RollbookBean(), away = new RollbookBean();
        left._id = "ST1";
        // In and out times are the same moment, so ST1 is recorded as having come and left.
        left.inTime = left.outTime = AppUtils.getCurrentDateTime();
        RollcallJobTest.sendRoll(main, RollbookBean.ROLLBOOKTYPE_IN, Arrays.asList(left));
        RollcallJobTest.sendRoll(main, RollbookBean.ROLLBOOKTYPE_OUT, Arrays.asList(left));
        away._id = "ST3";
        // ST3 is sent with isVacate set, as an IN record.
        away.isVacate = 1;
        RollcallJobTest.sendRoll(main, RollbookBean.ROLLBOOKTYPE_IN, Arrays.asList(away));

        // back to the class page from another tab, as the teacher would after the roll call
        JobTests.showTab(main, MainActivity.tabRollbook);
        MyGrades grades = JobTests.showTab(main, MainActivity.tabMyClass);
        // The expected summary is the app's own format string filled with 1, 0, 1 and 1, so a
        // wording change in resources does not break the check.
        assertEquals(grades.getString(R.string.mygrades_main_top_rollbook2, 1, 0, 1, 1),
                text(grades, R.id.tv_mygrades_main_top_rollbookmsg));
        assertEquals("Wang Lele", text(grades, R.id.tv_mygrades_main_top_leavestu));
        GridView grid = grades.findViewById(R.id.gv_myclass_main);
        String[] states = {grades.getString(R.string.rollbookstate_notIn), grades.getString(R.string.rollbookstate_leave),
                grades.getString(R.string.rollbookstate_chu)};
        // Each grid position is opened in turn and its detail page must show the state at the same
        // index; the child's name is the failure message.
        for (int i = 0; i < states.length; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_myclass_usericon).performClick();
            assertEquals(text(grades, R.id.tv_mygrades_details_stuname), states[i],
                    text(grades, R.id.tv_mygrades_details_sturollbookmsg));
        }
    }
}
