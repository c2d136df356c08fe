package com.talrotec.tikids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.base.ibase.ApplicationHelper;
import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.SubMainActivity;
import com.talrotec.tikids.activitys.information.AlbumActivity;
import com.talrotec.tikids.activitys.information.MomentsActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.test.MediaRecorderActivity;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.MediaCaptureHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Moments: photos, videos and voice with text to parents, against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class MomentsJobTest {

    /** Picks, in the student dialog, the first student of the whole class who may get a moment today. */
    private static String pickStudent(MomentsActivity moments) {
        moments.findViewById(R.id.btn_modif_students).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog students = ShadowDialog.getLatestDialog();
        students.findViewById(R.id.btn_member).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = students.findViewById(R.id.gv_students);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (item.findViewById(R.id.iv_moment_flowisfinish).getVisibility() != View.VISIBLE
                    && item.findViewById(R.id.iv_moment_ismenber).getVisibility() != View.VISIBLE) {
                grid.performItemClick(item, i, 0);
                students.findViewById(R.id.btn_confirm).performClick();
                // the name, then the parent's phone
                return ((TextView) item.findViewById(R.id.title)).getText().toString().split("\n")[0];
            }
        }
        throw new AssertionError("no student may get a moment today");
    }

    /** Takes a photo: the test writes the picture where the camera was told to put it. */
    private static void takePhoto(MomentsActivity moments) throws IOException {
        moments.findViewById(R.id.tv_img).performClick();
        Intent camera = shadowOf(moments).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(moments).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() != 200) return null;
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Sends a moment with a photo and text, as the teacher does on the moments tab. */
    private static String sendPhotoMoment(MomentsActivity moments, String text) throws IOException {
        String student = pickStudent(moments);
        takePhoto(moments);
        ((EditText) moments.findViewById(R.id.moments_edt_content)).setText(text);
        moments.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return student;
    }

    /** Opens the history on a tab (sent, sending or failed) and waits until it lists a moment with the text. */
    private static MomentsBean waitInHistory(MainActivity main, int tab, String text) {
        SubMainActivity history = JobTests.showTab(main, MainActivity.tabMomentHistory);
        history.findViewById(tab).performClick();
        ListView list = history.findViewById(R.id.gv_upload_history);
        MomentsBean[] found = new MomentsBean[1];
        JobTests.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                MomentsBean m = (MomentsBean) list.getAdapter().getItem(i);
                if (m.content != null && m.content.contains(text)) found[0] = m;
            }
            return found[0] != null;
        });
        assertNotNull("not in the history: " + text, found[0]);
        return found[0];
    }

    private static boolean listed(ListView list, MomentsBean moment) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) == moment) return true;
        return false;
    }

    /** The history row of a moment. */
    private static View rowOf(MainActivity main, MomentsBean moment) {
        ListView list = ((SubMainActivity) main.getLocalActivityManager().getCurrentActivity()).findViewById(R.id.gv_upload_history);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == moment) return list.getAdapter().getView(i, null, list);
        throw new AssertionError("no row");
    }

    /** Asserts that the server keeps the moment. */
    private static void assertSaved(MomentsBean sent) throws Exception {
        JSONObject check = JobTests.post(new JSONObject().put("pid", 0x8012)
                .put("serverIdList", new JSONArray().put(new JSONObject().put("serverId", sent.serverId))));
        assertEquals(1, check.getJSONArray("serverIdList").length());
    }

    /** Asserts that the moment's files are on the FTP server, in the teacher's moment folder. */
    private static void assertOnFtp(MomentsBean sent) throws IOException {
        List<UploadRecordBean> files = sent.getUploadRecordBeans();
        assertEquals(2, files.size());
        for (UploadRecordBean file : files) {
            assertTrue(file.qRemotePath, file.qRemotePath.startsWith(JobTests.TEACHER + "/moment/"));
            assertArrayEquals(Files.readAllBytes(new File(file.qLocalPath).toPath()),
                    get("http://127.0.0.1:8080/ftp/" + file.qRemotePath));
        }
    }

    @Test
    public void photoWithTextReachesServerAndHistory() throws Exception {
        MainActivity main = JobTests.logInToMain();
        MomentsActivity moments = JobTests.showTab(main, MainActivity.tabMoment);
        String student = sendPhotoMoment(moments, "Painting in the garden");

        moments.findViewById(R.id.bt_moment_history).performClick();
        MomentsBean sent = waitInHistory(main, R.id.rb_upload_history_seccess, "Painting in the garden");
        assertEquals(student, ((TextView) rowOf(main, sent).findViewById(R.id.tv_recipient)).getText());
        assertOnFtp(sent);
        assertSaved(sent);
    }

    @Test
    public void momentsScreenShowsAgainAfterTheHistory() throws Exception {
        MainActivity main = JobTests.logInToMain();
        main.findViewById(R.id.main_rb_moment).performClick();
        MomentsActivity moments = JobTests.currentTab(main);
        sendPhotoMoment(moments, "Sand castle");
        // sending opens the history; its back button, then its back key, return to the moments
        moments.findViewById(R.id.bt_moment_history).performClick();
        SubMainActivity history = JobTests.currentTab(main);
        history.findViewById(R.id.upload_history_goback).performClick();
        main.findViewById(R.id.main_rb_moment).performClick();
        assertEquals(moments, JobTests.currentTab(main));
        moments.findViewById(R.id.bt_moment_history).performClick();
        JobTests.currentTab(main).onBackPressed();
        main.findViewById(R.id.main_rb_moment).performClick();
        assertEquals(moments, JobTests.currentTab(main));
        // shown again after two pauses, it listens for upload news once
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("video.upload")).size());
    }

    @Test
    public void nothingIsSentWithoutStudentsOrPictures() {
        MomentsActivity moments = JobTests.showTab(JobTests.logInToMain(), MainActivity.tabMoment);
        int uploads = UploadManagerImpl.getInstance().getMomentProvider().getAllUploads().size();
        ((EditText) moments.findViewById(R.id.moments_edt_content)).setText("Lunch time");
        moments.findViewById(R.id.send).performClick();
        assertEquals(moments.getString(R.string.alertdialog_text_selectedstudent), ShadowToast.getTextOfLatestToast());

        pickStudent(moments);
        moments.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(moments.getString(R.string.toast_pic) + moments.getString(R.string.not_empty),
                ShadowToast.getTextOfLatestToast());
        assertEquals(uploads, UploadManagerImpl.getInstance().getMomentProvider().getAllUploads().size());
    }

    @Test
    public void failedUploadIsResentThenDeletedFromHistory() throws Exception {
        MainActivity main = JobTests.logInToMain();
        // the FTP server refuses the account the login handed out
        ApplicationHelper prefs = CacheManager.getInstance().getApplicationHelper();
        String password = prefs.popStringFromPrefs("ftppassword");
        prefs.pushStringToPrefs("ftppassword", "expired");
        MomentsActivity moments = JobTests.showTab(main, MainActivity.tabMoment);
        sendPhotoMoment(moments, "Building blocks");
        moments.findViewById(R.id.bt_moment_history).performClick();
        MomentsBean failed = waitInHistory(main, R.id.upload_history_failure, "Building blocks");
        View resend = rowOf(main, failed).findViewById(R.id.bt_upload_history_chongfa);
        assertEquals(View.VISIBLE, resend.getVisibility());

        prefs.pushStringToPrefs("ftppassword", password);
        resend.performClick();
        MomentsBean sent = waitInHistory(main, R.id.rb_upload_history_seccess, "Building blocks");
        assertOnFtp(sent);
        assertSaved(sent);

        // deleted with its files, it leaves the history and the device
        rowOf(main, sent).findViewById(R.id.bt_upload_history_del_or_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_firstOption).performClick();
        ListView list = ((Activity) main.getLocalActivityManager().getCurrentActivity()).findViewById(R.id.gv_upload_history);
        JobTests.waitFor(() -> !listed(list, sent));
        assertFalse(listed(list, sent));
        for (Object file : sent.getUploadRecordBeans()) assertFalse(new File(((UploadRecordBean) file).qLocalPath).exists());
    }

    @Test
    public void recordedVideoGoesUpThroughTheVideoCloud() throws Exception {
        MainActivity main = JobTests.logInToMain();
        MomentsActivity moments = JobTests.showTab(main, MainActivity.tabMoment);
        pickStudent(moments);
        // the recorder: the test writes the video it would record and hands back its path
        moments.findViewById(R.id.tv_vedio).performClick();
        Intent recorder = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        File video = MediaCaptureHelper.createMediaFile(2);
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[20000]);
        shadowOf(main).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("KEY_VIDEO_PATH", video.getPath()));
        ((EditText) moments.findViewById(R.id.moments_edt_content)).setText("Our song");
        moments.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        moments.findViewById(R.id.bt_moment_history).performClick();
        MomentsBean sent = waitInHistory(main, R.id.rb_upload_history_seccess, "Our song");
        assertSaved(sent);
        // the video cloud has the video
        JSONObject status = JobTests.post(new JSONObject().put("pid", 24625).put("videoIds", sent.videoId));
        assertEquals("1", status.getJSONArray("videoIdList").getJSONObject(0).getString("isVisible"));
    }

    @Test
    public void recordedVoiceGoesWithThePhoto() throws Exception {
        MainActivity main = JobTests.logInToMain();
        MomentsActivity moments = JobTests.showTab(main, MainActivity.tabMoment);
        pickStudent(moments);
        takePhoto(moments);
        // hold to talk; the test writes the sound the microphone would record
        View talk = moments.findViewById(R.id.bt_moments_holding_down_the_talk);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1500);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        String voicePath = ReflectionHelpers.getField(moments, "voicePath");
        byte[] sound = "#!AMR\nvoice".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(voicePath).toPath(), sound);
        assertEquals(View.VISIBLE, moments.findViewById(R.id.fl_play_radio_msg).getVisibility());
        moments.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        moments.findViewById(R.id.bt_moment_history).performClick();
        MomentsBean sent = waitInHistory(main, R.id.rb_upload_history_seccess, "\u00011\u0001");
        assertSaved(sent);
        // content: voice flag, seconds, the voice server's file name
        String[] voice = sent.content.split("\u0001");
        assertTrue(sent.content, Integer.parseInt(voice[2]) >= 1);
        assertArrayEquals(sound, get("http://127.0.0.1:8080/voice/file/" + voice[3]));
    }

    /** The phone's media store: one photo in the gallery folder. */
    public static class Gallery extends ContentProvider {
        static File photo;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE});
            c.addRow(new Object[] {7, photo.getPath(), photo.getName(), photo.getParentFile().getName(), photo.length(), 1700000000L, "image/jpeg"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void photoPickedFromTheGalleryJoinsTheMoment() throws Exception {
        MainActivity main = JobTests.logInToMain();
        MomentsActivity moments = JobTests.showTab(main, MainActivity.tabMoment);
        Gallery.photo = new File(CacheManager.getInstance().getAbsoluteKbmcPath(false), "Gallery/garden.jpg");
        Gallery.photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");

        moments.findViewById(R.id.wenjian_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiaji).performClick();
        Intent pick = shadowOf(moments).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView folders = album.findViewById(R.id.gv_list);
        View folder = folders.getAdapter().getView(0, null, folders);
        assertEquals("Gallery", ((TextView) folder.findViewById(R.id.path)).getText());
        folders.performItemClick(folder, 0, 0);
        GridView photos = album.findViewById(R.id.gridview);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        album.findViewById(R.id.bt_image_ok).performClick();
        assertTrue(album.isFinishing());
        shadowOf(moments).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        List<FileInfo> items = ReflectionHelpers.getField(moments, "mediaItems");
        assertEquals(1, items.size());
        assertEquals(Gallery.photo.getAbsolutePath(), items.get(0).path());
    }
}
