/*
 * Drives the reminder tab of the main screen through Robolectric, acting as a logged-in teacher
 * would: choosing students, tapping report items, recording voice, sending, and reading back the
 * newest history row. The private helpers share Robolectric's records of the latest dialog and
 * toast. send compares the latest dialog before and after a tap, and it resets toasts so that its
 * wait ends on the toast this send produces. Tests that reach the server wait for a named worker
 * thread to end, or for the offline service to be started, and then run that service by hand. Each
 * test starts from its own login through JobTests.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.information.RemindActivity;
import com.talrotec.tikids.activitys.information.RemindNormalActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.forum.RemindNameBean;
import com.talrotec.tikids.service.SendOffLineService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Daily reminders (health reports), against the stand-in school server (bin/server-start). */
@RunWith(RobolectricTestRunner.class)
public class RemindJobTest {

    /** teacher1's school uses template 1: the remind tab is the situation view. */
    private static RemindNormalActivity situationView() {
        // showTab's result is returned as RemindNormalActivity, so this only holds for an account
        // whose remind tab is the situation view; the send-page test builds its own RemindActivity
        // instead.
        return JobTests.showTab(JobTests.logInToMain(), MainActivity.tabRemind);
    }

    /** Chooses every student with a parent account, from the whole class, in the students dialog. */
    private static void chooseWholeClass(Activity remind, int button) {
        remind.findViewById(button).performClick();
        // Advances the main looper 50 ms, so work the tap posted with a delay runs and the
        // students dialog exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog select = ShadowDialog.getLatestDialog();
        // The three taps run in order (member list, select all, confirm); the first test checks
        // the result through the count text on the remind page.
        select.findViewById(R.id.btn_member).performClick();
        select.findViewById(R.id.btn_sell_all).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
    }

    /** Taps send and confirms the preview; false when no preview came up. */
    private static boolean send(Activity remind, int button) {
        // The dialog is captured before the tap so a new preview can be told apart by identity.
        // When the tap only shows a toast (no students or no items), the latest dialog stays the
        // same object and false is returned without tapping OK.
        Dialog before = ShadowDialog.getLatestDialog();
        // With toasts cleared, the wait below can only end on a toast raised by this send. When
        // false is returned, the validation toast from the tap is still there for the caller to
        // check.
        ShadowToast.reset();
        remind.findViewById(button).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        if (preview == before) return false;
        preview.findViewById(R.id.btn_ok).performClick();
        // Returns once any toast has appeared after OK; callers then assert which text it was.
        JobTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return true;
    }

    /** Opens the history; returns its newest row: students, content, note, voice length. */
    private static String[] newestInHistory(Activity remind, int button) {
        remind.findViewById(button).performClick();
        // Lets the history load before row 0 is read.
        JobTests.settle();
        ListView list = (ListView) remind.findViewById(R.id.listViewlishireminde);
        // Row 0 is built straight from the adapter, with no recycled view, so no layout pass is
        // needed.
        View row = list.getAdapter().getView(0, null, list);
        int[] ids = {R.id.his_detai_student, R.id.his_detai_content, R.id.tv_teacher_msg_text, R.id.tv_duration};
        String[] texts = new String[ids.length];
        // The texts keep the order of ids: index 0 students, 1 content, 2 teacher note, 3 voice
        // length. The tests index the array this way.
        for (int j = 0; j < ids.length; j++) texts[j] = ((TextView) row.findViewById(ids[j])).getText().toString();
        return texts;
    }

    private static void touch(View v, int action) {
        // Down time and event time are both now, at point (10, 10) with no meta state. The event
        // goes straight to the view's dispatchTouchEvent rather than through the window.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** Holds the talk button for 1.5 s; returns the file the recorder was to write. */
    private static File record(RemindNormalActivity remind) {
        // Switches the page to voice entry first, so the hold-to-talk button is the one that
        // receives the touches.
        remind.findViewById(R.id.bt_jcsj_teache_voicemessage1).performClick();
        View talk = remind.findViewById(R.id.bt_jcsj_holding_down_the_talk1);
        touch(talk, MotionEvent.ACTION_DOWN);
        // Waits on wall-clock time, not the looper clock, so a real 1.5 s passes between down and
        // up.
        long end = System.currentTimeMillis() + 1500;
        JobTests.waitFor(() -> System.currentTimeMillis() > end);
        touch(talk, MotionEvent.ACTION_UP);
        // The private path is read through reflection from the normalReminder page, whether or not
        // anything was written there.
        Object page = ReflectionHelpers.getField(remind, "normalReminder");
        return new File((String) ReflectionHelpers.getField(page, "teacherVoicePath"));
    }

    @Test
    public void situationReportWithVoiceIsSentAndComesBackInTheHistory() throws IOException {
        RemindNormalActivity remind = situationView();
        chooseWholeClass(remind, R.id.btn_info_modif_students);
        // Select-all on this account's class gives three children, and the label reports that
        // count.
        assertEquals("Whole class: 3 children", ((TextView) remind.findViewById(R.id.info_shoujiarencount)).getText().toString());
        remind.findViewById(R.id.yinshi1).performClick();
        remind.findViewById(R.id.yinshui2).performClick();
        File recording = record(remind);
        // stands in for what the microphone would have recorded
        byte[] voice = ("#!AMR\n" + System.nanoTime()).getBytes();
        // The header line plus nanoTime makes the bytes unique on every run, so otherFileWith can
        // only match the copy fetched in this run. The bytes are written into the recorder's path
        // before send, so the upload carries them.
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(voice);
        }
        assertTrue(send(remind, R.id.send11));
        assertEquals(remind.getString(R.string.toast_message_send_succeed), ShadowToast.getTextOfLatestToast());
        // the thread that sent it ends once the replies are in
        JobTests.waitFor(() -> !JobTests.threadAlive("SubmitThread"));
        assertFalse("the submit thread stayed alive", JobTests.threadAlive("SubmitThread"));

        String[] row = newestInHistory(remind, R.id.histroy11);
        // All three chosen names are joined with commas after the tab-separated label.
        assertEquals("Student:\tChen Meimei,Wang Lele,Zhang Xiaoming", row[0]);
        assertTrue(row[1], row[1].contains("Meals") && row[1].contains("Water"));
        // A hold of just over 1.5 s shows as 1'', so the row gives whole seconds.
        assertEquals("1''", row[3]);
        // playing it fetches the recording back from the server
        ListView list = (ListView) remind.findViewById(R.id.listViewlishireminde);
        // Play is clicked on a freshly built row view; that click fetches the recording from the
        // server.
        list.getAdapter().getView(0, null, list).findViewById(R.id.fl_play_radio_msg).performClick();
        File[] fetched = new File[1];
        // The lambda stores the found file in a one-slot array, because it may only capture
        // effectively final locals.
        JobTests.waitFor(() -> (fetched[0] = otherFileWith(recording, voice)) != null);
        assertNotNull("the recording did not come back", fetched[0]);
    }

    /** A file beside the recording holding the same bytes, or null. */
    private static File otherFileWith(File recording, byte[] bytes) {
        // Scans the recording's own folder and skips the recording itself, so only a second copy
        // counts. A read error becomes IllegalStateException, which fails the test instead of
        // skipping the file.
        for (File f : recording.getParentFile().listFiles()) {
            try {
                if (!f.equals(recording) && Arrays.equals(bytes, Files.readAllBytes(f.toPath()))) return f;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Test
    public void otherTemplateSendsFromTheSendPage() {
        // teacher2's school uses template 2: the remind tab is the send page
        Intent next = JobTests.logIn(JobTests.startApp(), "teacher2", "654321");
        // The intent from logIn is what the login screen would start; the activity is built from
        // it so it gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RemindActivity remind = JobTests.showTab(main, MainActivity.tabRemind);
        chooseWholeClass(remind, R.id.btn_remind_modif_students);
        remind.findViewById(R.id.rd_yinshi1).performClick();
        remind.findViewById(R.id.rd_liang_one).performClick();
        remind.findViewById(R.id.rd_shuimian3).performClick();
        remind.findViewById(R.id.rd_tiwen1).performClick();
        // The temperature tap opens a popup keypad, which is read as the application's latest
        // popup window.
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Keys 3, 7 and 2, then queding, give "37.2": the point appears without any key for it, as
        // the next assertion shows.
        for (int key : new int[] {R.id.button3, R.id.button7, R.id.button2, R.id.queding}) keypad.findViewById(key).performClick();
        assertEquals("37.2", ((TextView) remind.findViewById(R.id.tv_jrgk_tiwen)).getText().toString());
        String note = "Painted a tree " + System.nanoTime();
        ((TextView) remind.findViewById(R.id.edt_teachermessage)).setText(note);
        // Sends with the send page's own button id, which differs from the situation view's
        // send11.
        assertTrue(send(remind, R.id.sendremind));
        assertEquals(remind.getString(R.string.toast_message_send_succeed), ShadowToast.getTextOfLatestToast());
        JobTests.waitFor(() -> !JobTests.threadAlive("RemindSaveThread"));
        assertFalse("the save thread stayed alive", JobTests.threadAlive("RemindSaveThread"));

        String[] row = newestInHistory(remind, R.id.histroy);
        assertEquals(note, row[2]);
        // This account's class has two children with parent accounts, so the whole-class choice
        // lists both.
        assertEquals("Student:\tHuang Xin,Lin Yiyi", row[0]);
        assertTrue(row[1], row[1].contains("37.2") && row[1].contains("Nap"));
    }

    @Test
    public void sendPageOpensForASchoolWithoutHealthItems() {
        Intent next = JobTests.logIn(JobTests.startApp(), "teacher2", "654321");
        // Runs after login and before MainActivity is built, so the tab is built from a cache with
        // no RemindNameBean rows under HEALTH. The test then only checks that the send button is
        // shown.
        CacheManager.getInstance().getWritableDatabase().delete(new RemindNameBean().getTableName(), "fdParentId=?", new String[] { "HEALTH" });
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RemindActivity remind = JobTests.showTab(main, MainActivity.tabRemind);
        assertTrue(remind.findViewById(R.id.sendremind).isShown());
    }

    @Test
    public void nothingIsSentWithoutStudentsOrWithoutItems() {
        RemindNormalActivity remind = situationView();
        remind.findViewById(R.id.yinshi1).performClick();
        // One item but no students: no preview opens and the select-student toast is raised.
        assertFalse(send(remind, R.id.send11));
        assertEquals(remind.getString(R.string.alertdialog_text_selectedstudent), ShadowToast.getTextOfLatestToast());

        chooseWholeClass(remind, R.id.btn_info_modif_students);
        // a second tap takes the meal back out
        remind.findViewById(R.id.yinshi1).performClick();
        // Students but no items: again no preview, and the empty-items toast is raised.
        assertFalse(send(remind, R.id.send11));
        assertEquals(remind.getString(R.string.jrgk_namenull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkedSymptomStaysCheckedWhenItsRowIsRebuilt() {
        RemindNormalActivity remind = situationView();
        // getView is called with a null convert view each time, so each call builds a new row. The
        // checked state must therefore live outside the view for the second read to see it.
        GridView symptoms = remind.findViewById(R.id.yichanggirdview);
        ((CheckBox) symptoms.getAdapter().getView(0, null, symptoms).findViewById(R.id.checkBoxyichang)).setChecked(true);
        // scrolled out and back, the row is made anew
        assertTrue(((CheckBox) symptoms.getAdapter().getView(0, null, symptoms).findViewById(R.id.checkBoxyichang)).isChecked());
    }

    @Test
    public void itemTakenOutAfterACancelledPreviewIsNotSent() {
        RemindNormalActivity remind = situationView();
        chooseWholeClass(remind, R.id.btn_info_modif_students);
        remind.findViewById(R.id.yinshi2).performClick();
        remind.findViewById(R.id.send11).performClick();
        // Cancel closes the preview without sending, so the report can still be edited afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // the meal goes back out; water and mood go in
        remind.findViewById(R.id.yinshi2).performClick();
        remind.findViewById(R.id.yinshui2).performClick();
        remind.findViewById(R.id.qingxu1).performClick();
        String note = "Changed my mind " + System.nanoTime();
        ((TextView) remind.findViewById(R.id.edt_teachermessage1)).setText(note);
        assertTrue(send(remind, R.id.send11));

        String[] row = newestInHistory(remind, R.id.histroy11);
        assertEquals(note, row[2]);
        // Water is in and Meals is out, so the item removed after the cancelled preview is not
        // carried into the later send.
        assertTrue(row[1], row[1].contains("Water") && !row[1].contains("Meals"));
    }

    @Test
    public void reportWrittenOfflineIsQueuedAndSentLater() {
        RemindNormalActivity remind = situationView();
        chooseWholeClass(remind, R.id.btn_info_modif_students);
        remind.findViewById(R.id.shuimain3).performClick();
        String note = "Slept late " + System.nanoTime();
        ((TextView) remind.findViewById(R.id.edt_teachermessage1)).setText(note);
        // Marks the network down and broadcasts it before sending, so the report goes to the
        // offline queue and the offline-save toast is raised.
        networkChanges(false);
        assertTrue(send(remind, R.id.send11));
        assertEquals(remind.getString(R.string.toast_message_send_offline_save_succeed), ShadowToast.getTextOfLatestToast());

        // back online, the app logs in again and starts its offline sender
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the services started so far, so only those started after reconnecting are
        // examined.
        while (app.getNextStartedService() != null) {
            // those the login started
        }
        networkChanges(true);
        // senderStarted discards other started services until the offline sender is at the head of
        // the queue.
        JobTests.waitFor(() -> senderStarted(app));
        assertTrue("the offline sender was not started", senderStarted(app));
        // Robolectric records started services but does not run them, so the service is built from
        // the recorded intent and run with flags 0 and start id 1.
        Robolectric.buildService(SendOffLineService.class, app.getNextStartedService()).create().startCommand(0, 1);
        JobTests.settle();
        // The queued note reaches the server only through that service run, so finding it in the
        // newest history row shows the queue was sent.
        assertEquals(note, newestInHistory(remind, R.id.histroy11)[2]);
    }

    private static void networkChanges(boolean up) {
        // After the JobTests network state is switched, CONNECTIVITY_ACTION is broadcast as the
        // system would. The main looper is idled so the receivers run before this returns.
        if (up) JobTests.connectNetwork(); else JobTests.disconnectNetwork();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the next service the app started, past others, is the offline sender. */
    private static boolean senderStarted(ShadowApplication app) {
        Intent next;
        // Peeks so that a matching intent stays queued for the test's next getNextStartedService;
        // each non-matching intent is consumed.
        while ((next = app.peekNextStartedService()) != null
                && !next.getComponent().getClassName().equals(SendOffLineService.class.getName())) {
            app.getNextStartedService();
        }
        return next != null;
    }

    @Test
    public void recordingThatFailsToUploadIsDroppedSoATypedNoteGoesOut() {
        RemindNormalActivity remind = situationView();
        chooseWholeClass(remind, R.id.btn_info_modif_students);
        remind.findViewById(R.id.yinshi2).performClick();
        record(remind); // the microphone wrote no file
        assertTrue(send(remind, R.id.send11));
        // Sending a recording whose file is missing ends in the FTP error toast.
        assertEquals(remind.getString(R.string.ftp_error), ShadowToast.getTextOfLatestToast());
        // The play button is gone, so the failed recording has been dropped from the page.
        assertEquals(View.GONE, remind.findViewById(R.id.fl_play_radio_msg).getVisibility());

        // back in text entry, the note is sent instead
        String note = "Tried a new game " + System.nanoTime();
        ((TextView) remind.findViewById(R.id.edt_teachermessage1)).setText(note);
        assertTrue(send(remind, R.id.send11));
        assertEquals(remind.getString(R.string.toast_message_send_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(note, newestInHistory(remind, R.id.histroy11)[2]);
    }

    @Test
    public void backLeavesTheHistoryFirstThenAsksToExit() {
        RemindNormalActivity remind = situationView();
        ViewFlipper flipper = (ViewFlipper) remind.findViewById(R.id.remind_myclass_flipper);
        remind.findViewById(R.id.histroy11).performClick();
        // Child 1 of the flipper is the history view.
        assertEquals(1, flipper.getDisplayedChild());
        Dialog before = ShadowDialog.getLatestDialog();
        pressBack(remind);
        assertEquals(0, flipper.getDisplayedChild());
        // The first back only flips to child 0; no new dialog is shown.
        assertSame(before, ShadowDialog.getLatestDialog());
        pressBack(remind);
        // The second back, on the main view, shows a new dialog.
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    private static void pressBack(Activity activity) {
        // Both down and up are dispatched, as a real key press would deliver them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
