package com.talrotec.tikids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.Forum;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.bean.forum.OffLineLetterBean;
import com.talrotec.tikids.net.forum.LetterSendRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/** Letters with parents: groups, private letters, text and voice, refresh and paging. */
@RunWith(RobolectricTestRunner.class)
public class LetterJobTest {

    /** The texts of a list's rows, one view id of each row. */
    private static String texts(ListView list, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(id) != null) b.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return b.toString();
    }

    /** Logs in, opens the letters tab and the first parent's letters; returns the letters page. */
    private static Forum openFirstParent() {
        Forum forum = JobTests.showTab(JobTests.logInToMain(), MainActivity.tabLetter);
        ((ListView) forum.findViewById(R.id.lv_hdlt_wdsx)).performItemClick(null, 0, 0);
        JobTests.settle();
        return forum;
    }

    /**
     * Switches to voice, holds the talk button for a few seconds while the microphone records
     * these bytes (a file the test writes where the recorder records) and lets go at height y
     * (10 is where it was pressed). Returns the recording's path.
     */
    private static String record(Forum forum, byte[] voice, float y) throws IOException {
        forum.findViewById(R.id.bt_forum_teache_voicemessage).performClick();
        View talk = forum.findViewById(R.id.bt_forum_holding_down_the_talk);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Object recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(forum, "voiceHelper"), "recorder");
        String path = ReflectionHelpers.getField(recorder, "outputPath");
        Files.write(Paths.get(path), voice);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        JobTests.settle();
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 10, y, 0));
        JobTests.settle();
        return path;
    }

    private static void send(Forum forum) {
        forum.findViewById(R.id.bt_hdlt_wdsx_item_fs).performClick();
    }

    @Test
    public void repliesToAParentAndTheLetterComesBack() {
        Forum forum = openFirstParent();
        assertEquals(1, ((ViewFlipper) forum.findViewById(R.id.vf_hdlt_wdsx_zk)).getDisplayedChild());
        ListView letters = forum.findViewById(R.id.lv_hdlt_wdsx_sxxq);
        // the parent's letter from the server's data
        assertTrue(texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains("Hello teacher, is Xiaoming eating well?"));
        String text = "See you at " + System.nanoTime() % 100000;
        ((EditText) forum.findViewById(R.id.ed_hdlt_wdsx_item_hf)).setText(text);
        send(forum);
        JobTests.waitFor(() -> texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(text));
        assertEquals(forum.getString(R.string.toast_forume_huifu_send_succeed), ShadowToast.getTextOfLatestToast());
        // the page shows the letters the server has
        assertTrue("the letter did not come back", texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(text));
        assertEquals("", ((EditText) forum.findViewById(R.id.ed_hdlt_wdsx_item_hf)).getText().toString());
        // the thread that sent it ends once the reply is in
        JobTests.waitFor(() -> !JobTests.threadAlive("SendLetterThread"));
        assertFalse("the send thread stayed alive", JobTests.threadAlive("SendLetterThread"));
    }

    @Test
    public void letterWrittenOfflineIsKeptOnTheDevice() {
        Forum forum = openFirstParent();
        JobTests.disconnectNetwork();
        String text = "Kept for later " + System.nanoTime() % 100000;
        ((EditText) forum.findViewById(R.id.ed_hdlt_wdsx_item_hf)).setText(text);
        ShadowToast.reset();
        send(forum);
        JobTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(forum.getString(R.string.toast_message_send_offline_save_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) forum.findViewById(R.id.txt_letter_baba_count)).getText().toString());
        List kept = new OffLineLetterBean().queryAll(CacheManager.getInstance().getReadableDatabase(), null, null);
        assertEquals(1, kept.size());
        assertEquals(text, ((OffLineLetterBean) kept.get(0)).content);
    }

    @Test
    public void sendsAVoiceLetterThatThePlayerFetchesBack() throws Exception {
        // the device's player plays any voice file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Forum forum = openFirstParent();
        byte[] voice = ("#!AMR\n voice " + System.nanoTime()).getBytes();
        record(forum, voice, 10);
        assertEquals(View.VISIBLE, forum.findViewById(R.id.fl_play_radio_msg).getVisibility());
        ListView letters = forum.findViewById(R.id.lv_hdlt_wdsx_sxxq);
        int before = letters.getAdapter().getCount();
        send(forum);
        JobTests.waitFor(() -> letters.getAdapter().getCount() > before);
        assertEquals(forum.getString(R.string.toast_forume_huifu_send_succeed), ShadowToast.getTextOfLatestToast());
        // the newest letter is the voice: its length shows, and tapping it fetches the voice from the server and plays it
        View row = letters.getAdapter().getView(0, null, letters);
        assertTrue(((TextView) row.findViewById(R.id.tv_forum_duration)).getText().toString().matches("[1-9]\\d*''"));
        row.findViewById(R.id.fl_forum_play).performClick();
        LetterBean sent = (LetterBean) new LetterBean().queryAll(CacheManager.getInstance().getReadableDatabase(), null, null, "createDate desc").get(0);
        File fetched = new File(CacheManager.getInstance().getAbsoluteKbmcPath(false) + "voice", sent.content.split("\u0001")[2]);
        JobTests.waitFor(fetched::exists);
        assertArrayEquals(voice, Files.readAllBytes(fetched.toPath()));
        // the player starts once the fetch has handed the file over
        JobTests.waitFor(() -> row.findViewById(R.id.iv_forum_icon).getBackground() instanceof AnimationDrawable);
        assertTrue("not playing", ((AnimationDrawable) row.findViewById(R.id.iv_forum_icon).getBackground()).isRunning());
    }

    @Test
    public void emptyRepliesAndCancelledOrRefusedRecordingsSendNothingAndLongRepliesAreCut() throws Exception {
        Forum forum = openFirstParent();
        EditText reply = forum.findViewById(R.id.ed_hdlt_wdsx_item_hf);
        reply.setText("a".repeat(1200));
        assertEquals(1000, reply.length());
        reply.setText("\u4f60".repeat(600));
        assertEquals(500, reply.length());
        reply.setText("");
        ListView letters = forum.findViewById(R.id.lv_hdlt_wdsx_sxxq);
        int before = letters.getAdapter().getCount();
        send(forum);
        JobTests.settle();
        assertEquals(forum.getString(R.string.prompt_forume_huifu_send), ShadowToast.getTextOfLatestToast());

        // sliding off the button while talking cancels the recording
        String cancelled = record(forum, "a voice".getBytes(), 200);
        assertFalse(new File(cancelled).exists());
        assertEquals(View.VISIBLE, forum.findViewById(R.id.bt_forum_holding_down_the_talk).getVisibility());
        assertEquals(View.GONE, forum.findViewById(R.id.fl_play_radio_msg).getVisibility());

        // the server refuses an empty recording
        record(forum, new byte[0], 10);
        send(forum);
        JobTests.waitFor(() -> forum.getString(R.string.ftp_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(forum.getString(R.string.ftp_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forum.findViewById(R.id.ed_hdlt_wdsx_item_hf).getVisibility());
        JobTests.settle();
        assertEquals(before, letters.getAdapter().getCount());
    }

    /** A letter to the father of the class's first student, sent by the teacher's other device. */
    private static void sendElsewhere(Forum forum, String text) {
        LetterBean letter = new LetterBean();
        letter.receiverId = "P1";
        letter.content = "\u00010\u0001" + text + "\u0001";
        forum.sendTask(new NetTask(new LetterSendRequest(), letter) {
            protected void onResponse(NetTask task, Object reply) {
            }
        }, false);
        JobTests.settle();
    }

    @Test
    public void lettersSentElsewhereShowAfterTheTimedRefreshAndAfterMore() {
        Forum forum = JobTests.showTab(JobTests.logInToMain(), MainActivity.tabLetter);
        ((ListView) forum.findViewById(R.id.lv_hdlt_wdsx)).performItemClick(null, 0, 0);
        JobTests.settle();
        ListView letters = forum.findViewById(R.id.lv_hdlt_wdsx_sxxq);
        String first = "Timed " + System.nanoTime() % 100000, second = "More " + System.nanoTime() % 100000;
        sendElsewhere(forum, first);
        assertFalse(texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(first));
        // the letter page refreshes every 30 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        JobTests.waitFor(() -> texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(first));
        assertTrue("not refreshed after 30 s", texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(first));

        sendElsewhere(forum, second);
        assertFalse(texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(second));
        forum.findViewById(R.id.btn_letter_more).performClick();
        JobTests.waitFor(() -> texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(second));
        assertTrue("not refreshed by More", texts(letters, R.id.tv_wdtz_tzxq_jzhf).contains(second));
    }

    /** Is the unread mark of the first letter group shown? */
    private static boolean unread(ListView groups) {
        return groups.getAdapter().getView(0, null, groups).findViewById(R.id.jygy_main_wedu_bj).getVisibility() == View.VISIBLE;
    }

    @Test
    public void groupsListTheClassParentsAndANewLetterMakesAReadGroupUnread() {
        Forum forum = JobTests.showTab(JobTests.logInToMain(), MainActivity.tabLetter);
        ListView groups = forum.findViewById(R.id.lv_hdlt_wdsx);
        // the server also has letters with a parent of the other class
        assertEquals("Zhang Xiaoming|", texts(groups, R.id.tv_hdlt_main_studentname));
        assertTrue(unread(groups));
        groups.performItemClick(null, 0, 0);
        JobTests.settle();
        forum.findViewById(R.id.bt_mygrades_sendletter_main_goback).performClick();
        JobTests.settle();
        assertFalse(unread(groups));

        sendElsewhere(forum, "Reminder " + System.nanoTime() % 100000);
        // the group list refreshes every 30 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        JobTests.waitFor(() -> unread(groups));
        assertTrue("the group with a new letter is not marked unread", unread(groups));
    }

    @Test
    public void theClassGridsLetterButtonOpensThatParentsLetters() {
        MainActivity main = JobTests.logInToMain();
        GridView students = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.gv_myclass_main);
        for (int i = 0; i < students.getAdapter().getCount(); i++) {
            View letter = students.getAdapter().getView(i, null, students).findViewById(R.id.bt_myclass_faxin_father);
            if (((Student) letter.getTag()).fdName.equals("Zhang Xiaoming")) letter.performClick();
        }
        JobTests.settle();
        Forum forum = (Forum) main.getLocalActivityManager().getCurrentActivity();
        assertEquals(MainActivity.tabLetter, main.getTabHost().getCurrentTabTag());
        assertEquals(1, ((ViewFlipper) forum.findViewById(R.id.vf_hdlt_wdsx_zk)).getDisplayedChild());
        assertEquals(forum.getString(R.string.hdlt_letter_baba, "Zhang Xiaoming"), ((TextView) forum.findViewById(R.id.tv_letter_chenhu)).getText().toString());
        assertTrue(texts(forum.findViewById(R.id.lv_hdlt_wdsx_sxxq), R.id.tv_wdtz_tzxq_jzhf).contains("Hello teacher, is Xiaoming eating well?"));
        // back returns to the class
        forum.findViewById(R.id.bt_mygrades_sendletter_main_goback).performClick();
        JobTests.settle();
        assertEquals(MainActivity.tabMyClass, main.getTabHost().getCurrentTabTag());
        assertEquals(0, ((ViewFlipper) forum.findViewById(R.id.vf_hdlt_wdsx_zk)).getDisplayedChild());
    }
}
