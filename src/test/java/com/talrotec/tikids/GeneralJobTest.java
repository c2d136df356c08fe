/*
 * Robolectric tests drive several of the app's screens and check what they show or produce: the
 * general and archives screens, an image zoom viewer, and test screens for a list, download,
 * upload, video capture, photos, camera switching and media recording. Each test builds its
 * activity, then clicks, touches or picks menu items, and reads views, shadow state or private
 * fields through ReflectionHelpers. Tests with network or background work call JobTests.waitFor,
 * which pumps the main looper until a condition holds. The download, upload and video tests reach
 * a server on the loopback host.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.base.TabBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.information.ArchivesActivity;
import com.talrotec.tikids.activitys.information.GeneralActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.test.CameraPreview;
import com.talrotec.tikids.test.DownloadActivity1;
import com.talrotec.tikids.test.MediaRecorderActivity;
import com.talrotec.tikids.test.PicActivity;
import com.talrotec.tikids.test.PicAppActivity;
import com.talrotec.tikids.test.TestListView;
import com.talrotec.tikids.test.UploadActivity4;
import com.talrotec.tikids.test.VideoActivity;
import com.talrotec.tikids.uiutils.ImageViewZoomActivity;
import com.talrotec.tikids.uiutils.ZoomState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** General and archives screens, the image zoom viewer and the test screens. */
@RunWith(RobolectricTestRunner.class)
public class GeneralJobTest {

    @Before
    public void sdCard() {
        // The tests and screens write and look for files under the external storage directory, so
        // it is marked mounted before every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The screen's own layout (the one view under the window's content). */
    private static ViewGroup page(Activity activity) {
        // android.R.id.content is the frame that holds what setContentView set, so its first child
        // is the screen's layout root; the cast assumes that root is a ViewGroup.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void generalAndArchivesScreensShowTheirPages() {
        GeneralActivity general = Robolectric.setupActivity(GeneralActivity.class);
        assertNotNull(page(general));
        ArchivesActivity archives = Robolectric.setupActivity(ArchivesActivity.class);
        // The archives layout root carries the id ll_main_first.
        assertEquals(R.id.ll_main_first, page(archives).getId());
        assertTrue(archives.findViewById(R.id.sendremind).isShown());
    }

    // ---------------------------------------------------------------- image zoom viewer

    private static ImageViewZoomActivity openPicture() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.png");
        // try-with-resources closes the stream, so the PNG is complete before the viewer reads it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() runs create, start and resume; the viewer gets the picture's full path in the
        // "pathName" extra.
        return Robolectric.buildActivity(ImageViewZoomActivity.class,
                new Intent().putExtra("pathName", picture.getPath())).setup().get();
    }

    private static ZoomState zoom(ImageViewZoomActivity viewer) {
        // zoomState is a private field; the name must match it exactly or getField fails.
        return ReflectionHelpers.getField(viewer, "zoomState");
    }

    private static void tap(ViewGroup zoomButtons, boolean in, int times) {
        // Child 1 of the zoom controls is taken as zoom in and child 0 as zoom out, and each click
        // is one step.
        for (int i = 0; i < times; i++) zoomButtons.getChildAt(in ? 1 : 0).performClick();
    }

    @Test
    public void zoomViewerZoomsHidesItsButtonsOnATapAndCloses() throws Exception {
        ImageViewZoomActivity viewer = openPicture();
        ViewGroup zoomButtons = viewer.findViewById(R.id.zoomCtrl);
        tap(zoomButtons, true, 1);
        // One step up from 1 gives 1.25, so each step is 0.25.
        assertEquals(1.25f, zoom(viewer).getZoom(), 0);

        View picture = viewer.findViewById(R.id.zoomView);
        // Each click on the picture toggles the controls: the first hides them (GONE), the second
        // shows them again.
        picture.performClick();
        assertEquals(View.GONE, zoomButtons.getVisibility());
        picture.performClick();
        assertEquals(View.VISIBLE, zoomButtons.getVisibility());
        viewer.findViewById(R.id.bt_hdkj_icondialog_dismiss).performClick();
        assertTrue(viewer.isFinishing());
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // The three events share y = 100 and are 10 ms apart; only x changes, so this is a
        // horizontal pan of fromX - toX pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void zoomStaysBetweenOneAndTwoAndPansOnlyWhenZoomed() throws Exception {
        ImageViewZoomActivity viewer = openPicture();
        ViewGroup zoomButtons = viewer.findViewById(R.id.zoomCtrl);
        View picture = viewer.findViewById(R.id.zoomView);
        drag(picture, 200, 100);
        // At zoom 1 a 100-pixel drag leaves panX at 0.5, the centre, so panning is ignored while
        // unzoomed.
        assertEquals(0.5f, zoom(viewer).getPanX(), 0);

        // Seven steps would reach 2.75, but the zoom stops at 2 after four (1.25, 1.5, 1.75, 2).
        tap(zoomButtons, true, 7);
        assertEquals(2f, zoom(viewer).getZoom(), 0);
        // One step down from the cap gives 1.75, so the extra taps were not counted above 2.
        tap(zoomButtons, false, 1);
        assertEquals(1.75f, zoom(viewer).getZoom(), 0);
        tap(zoomButtons, true, 1);
        assertEquals(2f, zoom(viewer).getZoom(), 0);
        drag(picture, 200, 100);
        // Zoomed in, the same drag from 200 to 100 moves panX past the centre.
        assertTrue(zoom(viewer).getPanX() > 0.5f);

        // Nine steps down reach the floor of 1 after four; reaching 1 also puts panX back at 0.5.
        tap(zoomButtons, false, 9);
        assertEquals(1f, zoom(viewer).getZoom(), 0);
        assertEquals(0.5f, zoom(viewer).getPanX(), 0);
        // One step up from the floor gives 1.25 again, so the extra taps were not counted below 1.
        tap(zoomButtons, true, 1);
        assertEquals(1.25f, zoom(viewer).getZoom(), 0);
    }

    // ---------------------------------------------------------------- the test screens

    @Test
    public void testListShowsEachItemsTitleAndSubtitle() {
        TestListView screen = Robolectric.setupActivity(TestListView.class);
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(20, list.getAdapter().getCount());
        // With a null convertView the adapter inflates a fresh row; its texts are built from the
        // position, here 5.
        View row = list.getAdapter().getView(5, null, list);
        assertEquals("txt1---5", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("txt2---5", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void downloadScreenFetchesTheFileFromTheSchoolServer() throws Exception {
        DownloadActivity1 screen = Robolectric.setupActivity(DownloadActivity1.class);
        // The download button is found by position, as the fourth child of the layout root, so it
        // depends on the layout's order.
        Button button = (Button) page(screen).getChildAt(3);
        TextView percent = screen.findViewById(R.id.percentTV);
        String address = screen.getString(R.string.url_test_download);
        // The screen's URL resource points at the loopback host, the same server this test reads
        // from below.
        assertEquals("127.0.0.1", Uri.parse(address).getHost());

        button.performClick();
        assertEquals(screen.getString(R.string.suspend), button.getText().toString());
        // waitFor gives up after 2000 rounds, so the next assert is what fails on a timeout.
        JobTests.waitFor(() -> "100%".equals(percent.getText().toString()));
        assertEquals("100%", percent.getText().toString());
        byte[] expected;
        // The same URL is fetched directly and compared with the file the screen saved under the
        // CacheManager root, named by the URL's last path segment.
        try (InputStream in = new URL(address).openStream()) {
            expected = in.readAllBytes();
        }
        File saved = new File(CacheManager.getRootPath(), Uri.parse(address).getLastPathSegment());
        assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));

        // A click after the download has finished shows the downloadfail text on the button.
        button.performClick();
        assertEquals(screen.getString(R.string.downloadfail), button.getText().toString());
    }

    @Test
    public void uploadScreenSendsTheFileToTheSchoolServer() throws Exception {
        // 3000 zero bytes in external storage; the screen is given just the file name below.
        Files.write(new File(Environment.getExternalStorageDirectory(), "upload.txt").toPath(), new byte[3000]);
        UploadActivity4 screen = Robolectric.setupActivity(UploadActivity4.class);
        assertEquals("127.0.0.1", Uri.parse(screen.getString(R.string.url_test_upload)).getHost());
        ((EditText) screen.findViewById(R.id.pathET)).setText("upload.txt");
        // The upload button is the layout root's fourth child.
        page(screen).getChildAt(3).performClick();
        ProgressBar progress = screen.findViewById(R.id.downloadPB);
        // The progress bar counts the file's bytes, so it reaches exactly 3000.
        JobTests.waitFor(() -> progress.getProgress() == 3000);
        assertEquals(3000, progress.getProgress());
        assertTrue(progress.getMax() > 3000); // the form's parts around the file count too
    }

    @Test
    public void videoScreenRecordsThroughTheCameraAppAndUploads() throws Exception {
        // a tab of a tab screen: it asks its host to start the camera app
        TabBaseActivity host = Robolectric.setupActivity(TabBaseActivity.class);
        // The activity is built but not set up, so the parent is set before onCreate and the
        // capture request goes through the host.
        ActivityController<VideoActivity> tab = Robolectric.buildActivity(VideoActivity.class);
        shadowOf(tab.get()).setParent(host);
        VideoActivity screen = tab.setup().get();

        screen.findViewById(R.id.VideoRecordButton).performClick();
        // The capture request is recorded on the host, not on the tab.
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] video = ("video " + System.nanoTime()).getBytes();
        // Unique bytes, so the comparison after the upload cannot match an earlier run's file.
        Files.write(new File(output.getPath()).toPath(), video); // the camera app records
        // The result intent is empty; the screen relies on the output URI it chose itself.
        screen.onActivityResult(200, Activity.RESULT_OK, new Intent()); // as the host hands it on
        assertEquals("Video is saved as " + output.getLastPathSegment(),
                ((TextView) screen.findViewById(R.id.VideoRecordFinished)).getText().toString());

        screen.findViewById(R.id.VideoRecordUploadButton).performClick();
        // Any toast ends the wait; the upload then shows "Success!" and finishes the screen.
        JobTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Success!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The server serves the uploaded file by name, and its bytes must equal the recording.
        try (InputStream in = new URL("http://127.0.0.1:8080/video/file/" + output.getLastPathSegment()).openStream()) {
            assertArrayEquals(video, in.readAllBytes());
        }
    }

    @Test
    public void photoScreensTakePictures() throws Exception {
        PicAppActivity app = Robolectric.setupActivity(PicAppActivity.class);
        // PicAppActivity starts the image capture as soon as it is set up.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivityForResult().intent.getAction());

        PicActivity screen = Robolectric.setupActivity(PicActivity.class);
        SurfaceView preview = screen.findViewById(R.id.previewSV);
        SurfaceHolder holder = preview.getHolder();
        // Robolectric creates no surface, so each registered callback is told one exists; that
        // lets the screen open the camera and start the preview.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        preview.performClick(); // focuses, then takes the picture
        // The shadow holds the autofocus callback until it is invoked; reporting success lets the
        // picture be taken and written as one .jpg in external storage.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        File[] pictures = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, pictures.length);
    }

    @Test
    public void cameraPreviewSwitchesToTheNextCamera() {
        // With a single camera registered, the switch item (Menu.FIRST + 1) shows a dialog instead
        // of switching.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraPreview screen = Robolectric.setupActivity(CameraPreview.class);
        shadowOf(screen).clickMenuItem(Menu.FIRST + 1);
        assertEquals("one", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Camera 0 stays registered, so the new screen sees two cameras and the switch moves from
        // id 0 to 1 and restarts the preview.
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        screen = Robolectric.setupActivity(CameraPreview.class);
        shadowOf(screen).clickMenuItem(Menu.FIRST + 1);
        assertEquals(1, (int) ReflectionHelpers.getField(screen, "currentCameraId"));
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(screen, "camera")).isPreviewing());
    }

    @Test
    public void videoRecorderRecordsAndHandsBackThePath() {
        // startApp connects Wi-Fi and opens login; logIn submits the teacher's credentials and
        // waits for the next screen or a toast.
        JobTests.logIn(JobTests.startApp(), JobTests.TEACHER, JobTests.PASSWORD);
        MediaRecorderActivity recorder = Robolectric.setupActivity(MediaRecorderActivity.class);
        // Advances the main looper clock 600 ms so delayed work runs before the latest popup
        // window is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The start/stop and OK buttons live in that popup, not in the activity's view tree.
        View controls = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Button startStop = controls.findViewById(R.id.btnStartOrStop);
        startStop.performClick();
        MediaRecorder recording = ReflectionHelpers.getField(recorder, "mediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recording).getState());
        // One second of looper time moves the seconds counter to "1".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1", ((TextView) recorder.findViewById(R.id.txtSecond)).getText().toString());
        startStop.performClick();
        // Stopping the recording shows the OK button.
        assertEquals(View.VISIBLE, controls.findViewById(R.id.btnOk).getVisibility());
        controls.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The returned path under KEY_VIDEO_PATH must be the recorder's output path.
        String path = shadowOf(recorder).getResultIntent().getStringExtra("KEY_VIDEO_PATH");
        assertEquals(shadowOf(recording).getOutputPath(), path);
        assertTrue(recorder.isFinishing());
    }
}
