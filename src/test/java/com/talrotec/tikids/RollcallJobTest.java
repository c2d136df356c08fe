/*
 * Exercises the roll-book tab against the server. Before each test, today's roll is cleared by
 * uploading reset records for every cached student; the tests then mark students through the grid
 * and inform buttons. mark confirms the prompt and waits for a toast. onServer deletes the local
 * RollbookBean rows and goes back to the summary page, so the only way a row comes back is by
 * reloading it from the server. The offline test queues OffLineRollbookBean rows, then runs
 * SendOffLineService by hand after the network returns.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.RollbookActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.OffLineRollbookBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.net.AttendanceUploadRequest;
import com.talrotec.tikids.service.SendOffLineService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Roll call: check in, check out, leave, and the offline queue, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RollcallJobTest {

    private MainActivity main;
    private RollbookActivity roll;

    @Before
    public void openRollCall() {
        main = JobTests.logInToMain();
        // The reset runs before the tab is shown, so the tab loads a roll with nobody marked yet.
        resetRoll(main);
        roll = JobTests.showTab(main, MainActivity.tabRollbook);
    }

    /** Sends roll records of one type (in, out or reset) through the app's upload protocol. */
    static void sendRoll(MainActivity main, int type, List<? extends RollbookBean> beans) {
        Map<String, Object> param = new HashMap<>();
        param.put("saveType", 1);
        // type goes in as a String, and beans as the list itself; the request class reads these
        // keys.
        param.put("type", String.valueOf(type));
        param.put("beans", beans);
        boolean[] done = {false};
        // The anonymous NetTask sets a one-slot flag on response, since inner classes may only
        // capture effectively final locals. If no response comes, the wait ends and the assertion
        // fails with "roll not sent".
        main.sendTask(new NetTask(new AttendanceUploadRequest(), param) {
            @Override
            protected void onResponse(NetTask task, Object obj) {
                done[0] = true;
            }
        });
        JobTests.waitFor(() -> done[0]);
        assertTrue("roll not sent", done[0]);
    }

    /** Today's roll of the teacher's classes starts empty on the (shared) server. */
    static void resetRoll(MainActivity main) {
        // Uses every cached student as the beans of a single reset upload.
        sendRoll(main, RollbookBean.ROLLBOOKTYPE_RETSET, new Student().queryAll(CacheManager.getInstance().getReadableDatabase()));
    }

    /** Opens a roll call, taps its first student and the inform button, and OKs the prompt. */
    private Student mark(int mode, int inform) {
        // The mode button decides which students the grid lists.
        roll.findViewById(mode).performClick();
        GridView grid = roll.findViewById(R.id.gv_rollbook_ruxiao_main);
        assertTrue("no student to mark", grid.getAdapter().getCount() > 0);
        Student student = (Student) grid.getAdapter().getItem(0);
        // performItemClick at position 0 with id 0 chooses the student read on the line above.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        roll.findViewById(inform).performClick();
        // Toasts are cleared after the inform tap and before OK, so the wait ends on the toast
        // raised by the confirmed upload.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        JobTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return student;
    }

    /** The student's roll as the server tells it: the local copy dropped, the summary page reloads it. */
    private RollbookBean onServer(Student student) {
        // With local rows deleted first, the query below can only succeed on data the summary page
        // reloaded.
        new RollbookBean().deleteAll(CacheManager.getInstance().getWritableDatabase());
        roll.findViewById(R.id.bt_rollbook_ruxiao_goback).performClick();
        RollbookBean bean = new RollbookBean();
        // query returns true once a row with the student's _id is present; waitFor polls it.
        JobTests.waitFor(() -> bean.query(CacheManager.getInstance().getReadableDatabase(), student._id));
        assertEquals("not on the server's roll", student._id, bean._id);
        return bean;
    }

    @Test
    public void checkInThenCheckOutReachTheServer() {
        Student in = mark(R.id.rl_rollbook_splash_choosemode_ru, R.id.bt_rollbook_ruxiao_informpatriarch);
        assertEquals(roll.getString(R.string.submit_secceed), ShadowToast.getTextOfLatestToast());
        RollbookBean bean = onServer(in);
        // After check-in only, inTime is filled and outTime is the empty string.
        assertFalse(bean.inTime.isEmpty());
        assertEquals("", bean.outTime);

        Student out = mark(R.id.rl_rollbook_splash_choosemode_chu, R.id.bt_rollbook_lixiao_informpatriarch);
        // After only one check-in, the check-out grid's first student is that same child.
        assertEquals(in._id, out._id);
        bean = onServer(out);
        assertFalse(bean.inTime.isEmpty());
        assertFalse(bean.outTime.isEmpty());
    }

    @Test
    public void leaveIsSentAsLeaveAndArrivalFromLeaveAsCheckIn() {
        Student away = mark(R.id.rl_rollbook_splash_choosemode_ru, R.id.bt_rollbook_ruxiao_leave);
        RollbookBean bean = onServer(away);
        // A leave is stored with isVacate 1 and no inTime.
        assertEquals(1, bean.isVacate);
        assertEquals("", bean.inTime);

        // The leave button on the main page lists students on leave; informing from there clears
        // isVacate and sets inTime.
        Student back = mark(R.id.ll_rollbook_ruxiao_main_leave, R.id.bt_rollbook_leave_informpatriarch);
        assertEquals(away._id, back._id);
        bean = onServer(back);
        assertEquals(0, bean.isVacate);
        assertFalse(bean.inTime.isEmpty());
    }

    @Test
    public void offlineRollCallIsQueuedAndSentWhenTheNetworkReturns() {
        Application app = RuntimeEnvironment.getApplication();
        JobTests.disconnectNetwork();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets the receivers see the network as down before marking starts.
        shadowOf(Looper.getMainLooper()).idle();
        Student in = mark(R.id.rl_rollbook_splash_choosemode_ru, R.id.bt_rollbook_ruxiao_informpatriarch);
        assertEquals(roll.getString(R.string.toast_message_send_offline_save_succeed), ShadowToast.getTextOfLatestToast());
        // Goes back to the summary before the second mark, so the check-out mode can be chosen.
        roll.findViewById(R.id.bt_rollbook_ruxiao_goback).performClick();
        assertEquals(in._id, mark(R.id.rl_rollbook_splash_choosemode_chu, R.id.bt_rollbook_lixiao_informpatriarch)._id);
        // Two queued rows: the check-in and the check-out.
        assertEquals(2, new OffLineRollbookBean().queryAll(CacheManager.getInstance().getReadableDatabase()).size());

        // Clears services started earlier, so only those started after reconnecting are searched.
        shadowOf(app).clearStartedServices();
        JobTests.connectNetwork();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // back online, the app logs in again and starts its offline sender
        Intent[] sender = {null};
        JobTests.waitFor(() -> {
            // Each started service is consumed, and the offline sender is remembered if it is
            // among them.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
                if (i.getComponent().getClassName().equals(SendOffLineService.class.getName())) sender[0] = i;
            return sender[0] != null;
        });
        assertNotNull("offline sender not started", sender[0]);
        Robolectric.buildService(SendOffLineService.class, sender[0]).create().startCommand(0, 1);
        // The queue empties only once the service has uploaded both rows.
        JobTests.waitFor(() -> new OffLineRollbookBean().queryAll(CacheManager.getInstance().getReadableDatabase()).isEmpty());
        assertTrue(new OffLineRollbookBean().queryAll(CacheManager.getInstance().getReadableDatabase()).isEmpty());
        RollbookBean bean = onServer(in);
        assertFalse(bean.inTime.isEmpty());
        assertFalse(bean.outTime.isEmpty());
    }

    @Test
    public void informAsksOnlyWhenAStudentIsChosen() {
        Dialog shown = ShadowDialog.getLatestDialog();
        roll.findViewById(R.id.rl_rollbook_splash_choosemode_ru).performClick();
        roll.findViewById(R.id.bt_rollbook_ruxiao_informpatriarch).performClick();
        // With nobody chosen, inform raises the select-student toast.
        assertEquals(roll.getString(R.string.alertdialog_text_selectedstudent), ShadowToast.getTextOfLatestToast());
        assertSame("asked with nobody chosen", shown, ShadowDialog.getLatestDialog());

        // two children on leave arrive: both chosen, then one unchosen again
        GridView grid = roll.findViewById(R.id.gv_rollbook_ruxiao_main);
        // Chooses positions 0 and 1, then sends both on leave from the check-in grid.
        for (int i : new int[] {0, 1}) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        roll.findViewById(R.id.bt_rollbook_ruxiao_leave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits for this exact success text, since no toast reset precedes it.
        JobTests.waitFor(() -> roll.getString(R.string.submit_secceed).equals(ShadowToast.getTextOfLatestToast()));
        roll.findViewById(R.id.ll_rollbook_ruxiao_main_leave).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        // Taps 0, 1, 1: the second child is chosen and then unchosen, leaving one chosen.
        for (int i : new int[] {0, 1, 1}) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        shown = ShadowDialog.getLatestDialog();
        roll.findViewById(R.id.bt_rollbook_leave_informpatriarch).performClick();
        // With one child still chosen, inform shows a new prompt.
        assertNotSame("the chosen child was not asked for", shown, ShadowDialog.getLatestDialog());
    }
}
