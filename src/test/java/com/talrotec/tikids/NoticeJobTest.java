/*
 * Drives the Notices tab end to end: typing a notice, choosing a type, the SMS option and its
 * message count, sending online and offline, and opening kindergarten and class notices in the
 * detail page. A photo attachment is sent with a notice, and the common teacher messages of the
 * daily reminder page are read from the server and then from the cache. The helpers keep the
 * shared steps short: write logs in and fills the form, tickSms returns the counting dialog, and
 * row finds a notice by its shown title. Results are checked through views, toasts and the local
 * database read through CacheManager.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.information.NotificationActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.ClassNoticeBean;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.utils.MediaCaptureHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices: write and send a notice with SMS, class and kindergarten notices, teacher messages. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    /** The row of a list of notices that shows this title, or -1. */
    private static int row(NotificationActivity n, int list, String title) {
        // Builds a view for every row and compares the shown title exactly, so a shortened title
        // must be given shortened; the first match wins, and title must not be null.
        ListView l = n.findViewById(list);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (title.equals(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.noticetitle111)).getText().toString())) return i;
        return -1;
    }

    /** Logs in, opens the notices tab and types a notice. */
    private static NotificationActivity write(String title, String content) {
        // A new login on each call, so each test starts from a fresh main screen.
        NotificationActivity n = JobTests.showTab(JobTests.logInToMain(), MainActivity.tabNotification);
        ((EditText) n.findViewById(R.id.noti_edt_title)).setText(title);
        ((EditText) n.findViewById(R.id.noti_edt_content)).setText(content);
        return n;
    }

    /** Ticks the SMS box and returns the dialog that counts the messages. */
    private static Dialog tickSms(NotificationActivity n) {
        // The click is expected to open a dialog; if it does not, the dialog returned is whatever
        // opened last.
        n.findViewById(R.id.cb_notification_ismsg).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendsANoticeOfAChosenTypeWithSmsAndItComesBackFromTheServer() {
        // The number changes between runs, which lowers the chance of finding a notice sent by an
        // earlier run under the same title.
        String title = "Trip " + System.nanoTime() % 100000;
        NotificationActivity n = write(title, "Bring a hat on Friday.");
        n.findViewById(R.id.txt_type).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView typeList = types.getContentView().findViewById(R.id.lv_notification_type);
        // Row 1 of the type popup is tapped through its name view; the type field must then show
        // that type's name.
        typeList.getAdapter().getView(1, null, typeList).findViewById(R.id.txt_type_name).performClick();
        assertEquals("Health", ((TextView) n.findViewById(R.id.txt_type)).getText().toString());

        Dialog sms = tickSms(n);
        // three students in the class, one message each
        assertEquals("3", ((TextView) sms.findViewById(R.id.tv_msg_count)).getText().toString());
        sms.findViewById(R.id.btn_ok).performClick();
        // The server's answer to the SMS request comes back asynchronously; the box stays ticked
        // only if it was accepted, and the toast explains a refusal.
        JobTests.settle();
        CheckBox box = n.findViewById(R.id.cb_notification_ismsg);
        assertTrue("the server refused the SMS: " + ShadowToast.getTextOfLatestToast(), box.isChecked());

        n.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The notice appears in the class list only once the server has it, so the test waits for
        // it before checking the toast.
        JobTests.waitFor(() -> row(n, R.id.banjinotice, title) >= 0);
        assertEquals(n.getString(R.string.toast_message_send_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue("the sent notice is not in the class list", row(n, R.id.banjinotice, title) >= 0);
        ClassNoticeBean sent = new ClassNoticeBean();
        // The sent notice is read back from the local database by its title to check the type was
        // stored with it.
        sent.query(CacheManager.getInstance().getReadableDatabase(), "title = ?", new String[] {title});
        assertEquals("Health", sent.informTypeName);
        // A successful send clears the form and unticks the SMS box.
        assertEquals("", ((EditText) n.findViewById(R.id.noti_edt_title)).getText().toString());
        assertFalse(box.isChecked());
    }

    @Test
    public void smsBoxNeedsContentAndIsUncheckedWhenCancelledOrOverTheCredit() {
        NotificationActivity n = write("Sports day", "");
        CheckBox box = n.findViewById(R.id.cb_notification_ismsg);
        // With empty content the box is not even clickable, so no counting dialog can open.
        assertFalse("no content, yet the SMS box can be ticked", box.isClickable());

        ((EditText) n.findViewById(R.id.noti_edt_content)).setText("Sports day is on Monday.");
        // Cancelling the count dialog leaves the box unticked.
        tickSms(n).findViewById(R.id.btn_cancel).performClick();
        assertFalse(box.isChecked());

        // far more messages than the school's SMS credit
        ((EditText) n.findViewById(R.id.noti_edt_content)).setText("Sports day. ".repeat(400));
        Dialog sms = tickSms(n);
        // 4799 characters and 6 more make 72 messages of 67 for each of the three students
        assertEquals("216", ((TextView) sms.findViewById(R.id.tv_msg_count)).getText().toString());
        sms.findViewById(R.id.btn_ok).performClick();
        // The server refuses an amount above the credit and the app unticks the box after its
        // answer; the wait covers that round trip.
        JobTests.waitFor(() -> !box.isChecked());
        assertFalse(box.isChecked());
        assertEquals(n.getString(R.string.notification_msg_no_money), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNoticeIsRefusedAndOfflineNoticeIsKept() {
        // Content of one space counts as empty: the toast names both fields.
        NotificationActivity n = write("", " ");
        Dialog before = ShadowDialog.getLatestDialog();
        n.findViewById(R.id.send).performClick();
        // Nothing must be sent and no confirm dialog may open, so the latest dialog is still the
        // one from before.
        assertEquals("a confirm dialog opened", before, ShadowDialog.getLatestDialog());
        assertEquals("Title,\nContent," + n.getString(R.string.not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) n.findViewById(R.id.noti_edt_title)).setText("Closed");
        ((EditText) n.findViewById(R.id.noti_edt_content)).setText("Closed on Monday.");
        // With no network, a confirmed send is kept in the local database instead, and the form is
        // still cleared.
        JobTests.disconnectNetwork();
        n.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(n.getString(R.string.toast_message_send_offline_save_succeed), ShadowToast.getTextOfLatestToast());
        List<NotificationBean> kept = new NotificationBean().queryAll(CacheManager.getInstance().getReadableDatabase());
        // Exactly one notice is kept, the one just written.
        assertEquals(1, kept.size());
        assertEquals("Closed on Monday.", kept.get(0).content);
        assertEquals("", ((EditText) n.findViewById(R.id.noti_edt_title)).getText().toString());
    }

    @Test
    public void kindergartenAndClassNoticesOpenInTheDetailPage() {
        NotificationActivity n = JobTests.showTab(JobTests.logInToMain(), MainActivity.tabNotification);
        // Child 0 of the flipper is the list page and child 1 the detail page.
        ViewFlipper flipper = n.findViewById(R.id.notice_flipper);
        // the list shortens titles longer than 12 characters
        int holiday = row(n, R.id.xuexiaonotice, "Holiday not...");
        assertTrue("the kindergarten notice is not listed", holiday >= 0);
        ((ListView) n.findViewById(R.id.xuexiaonotice)).performItemClick(null, holiday, holiday);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(n.getString(R.string.youeryuangonggao), ((TextView) n.findViewById(R.id.titlename)).getText().toString());
        assertEquals("Holiday notice", ((TextView) n.findViewById(R.id.notice_title)).getText().toString());
        // The detail page shows the content with two leading tabs.
        assertEquals("\t\tThe kindergarten is closed on Friday.", ((TextView) n.findViewById(R.id.notice_content)).getText().toString());
        assertEquals("2025-01-06", ((TextView) n.findViewById(R.id.notice_time)).getText().toString());
        // A kindergarten notice hides the class name and shows the image area; a class notice
        // below does the opposite.
        assertEquals(View.GONE, n.findViewById(R.id.notice_banjiname).getVisibility());
        assertEquals(View.VISIBLE, n.findViewById(R.id.notice_img).getVisibility());

        n.findViewById(R.id.notice_fanhui).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        int outing = row(n, R.id.banjinotice, "Spring outi...");
        assertTrue("the class notice is not listed", outing >= 0);
        ((ListView) n.findViewById(R.id.banjinotice)).performItemClick(null, outing, outing);
        assertEquals(n.getString(R.string.main_lefttab_notification), ((TextView) n.findViewById(R.id.titlename)).getText().toString());
        assertEquals("Sunflower Class", ((TextView) n.findViewById(R.id.notice_banjiname)).getText().toString());
        assertEquals(View.VISIBLE, n.findViewById(R.id.notice_banjiname).getVisibility());
        assertEquals(View.GONE, n.findViewById(R.id.notice_img).getVisibility());
    }

    @Test
    public void aPhotoTakenForANoticeGoesUpWithIt() throws Exception {
        String title = "Photo " + System.nanoTime() % 100000;
        NotificationActivity n = write(title, "Our new garden.");
        // The notices screen runs inside MainActivity, so the camera intent is started by the
        // parent and the result goes back through it.
        Activity main = n.getParent();
        n.findViewById(R.id.notice_tv_img).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera's picture: a file the test writes where the app asked for it
        Files.write(Paths.get(MediaCaptureHelper.capturePath), "a photo".getBytes());
        // The result carries no data; the app reads the picture from capturePath, so the file must
        // exist before the result is delivered.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // The attachment strip must now hold one picture.
        assertEquals(1, ((AdapterView<?>) n.findViewById(R.id.ll_xytz_bottom)).getAdapter().getCount());

        n.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        JobTests.waitFor(() -> row(n, R.id.banjinotice, title) >= 0);
        int sent = row(n, R.id.banjinotice, title);
        assertTrue("the notice did not arrive: " + ShadowToast.getTextOfLatestToast(), sent >= 0);
        // the server shows an image only for a file that arrived by FTP
        ((ListView) n.findViewById(R.id.banjinotice)).performItemClick(null, sent, sent);
        assertEquals(View.VISIBLE, n.findViewById(R.id.notice_img).getVisibility());
    }

    /** Taps the common teacher messages button of the daily reminder page and returns their list. */
    private static ListView teacherMessages(Activity remind) {
        // The messages are loaded before the popup opens, so the test settles first.
        remind.findViewById(R.id.bt_jcsj_commonly_teache_mesage1).performClick();
        JobTests.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest toast goes into the failure text, to tell an empty answer from a failed
        // request.
        assertTrue("no teacher messages: " + ShadowToast.getTextOfLatestToast(), popup != null && popup.isShowing());
        return popup.getContentView().findViewById(R.id.lv_jylxc_msg);
    }

    @Test
    public void teacherMessagesComeFromTheServerAndFromTheCacheOffline() {
        Activity remind = JobTests.showTab(JobTests.logInToMain(), MainActivity.tabRemind);
        ListView messages = teacherMessages(remind);
        // Two messages come from the server; tapping one copies its text into the message field.
        assertEquals(2, messages.getAdapter().getCount());
        messages.performItemClick(null, 1, 1);
        assertEquals("Please remember to bring the water bottle tomorrow.",
                ((EditText) remind.findViewById(R.id.edt_teachermessage1)).getText().toString());

        JobTests.disconnectNetwork();
        // Offline, the popup is opened again and must be filled from what was cached on the first
        // load.
        messages = teacherMessages(remind);
        messages.performItemClick(null, 0, 0);
        assertEquals("Your child did very well today.", ((EditText) remind.findViewById(R.id.edt_teachermessage1)).getText().toString());
    }
}
