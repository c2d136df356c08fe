/*
 * Exercises the courseware tab of the main screen: media lists built from folders on external
 * storage, the resources page in the web view, and downloads to Courseware.webMediaPath. It also
 * covers downloads it refuses, the viewer offer for unknown file types, the audio player bar and
 * the SD card folder picker. Downloads are started by calling the web view's DownloadListener
 * directly and awaited through the toast the app shows. Lists are read back through their
 * adapters, as FileInfo names for the courseware lists and filename maps for the explorer.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.framework.utils.CacheManager;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.activitys.Courseware;
import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.SDCardFileExplorerActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.CoursewarePath;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Courseware: local files, the teacher resources page of the server, and the SD card explorer. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareJobTest {

    private static byte[] fetch(String url) throws IOException {
        // Reads the whole response body, and the stream is closed even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        // The file's content is its own name in the platform charset. Missing parent folders are
        // created first.
        return Files.write(new File(dir, name).toPath(), name.getBytes()).toFile();
    }

    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        // Names are joined by single spaces and trimmed, so an empty list gives "". Callers split
        // on spaces, which assumes no name contains one.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            s.append(((FileInfo) list.getAdapter().getItem(i)).name()).append(' ');
        return s.toString().trim();
    }

    private static Courseware openCourseware() {
        // Set before the tab is shown so the tab finds a mounted card when it first lists files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = JobTests.logInToMain();
        return JobTests.showTab(main, MainActivity.tabCourseware);
    }

    /** The web view hands a link it can't show to the app, which saves it under Downloads. */
    private static void downloadFromPage(Courseware courseware, String url) {
        // Cleared so a toast left from an earlier step cannot end the wait below.
        ShadowToast.reset();
        // Stands in for a click on a link the page cannot show, passing a text/plain type and a
        // content length of 0.
        shadowOf((WebView) courseware.findViewById(R.id.webview)).getDownloadListener()
                .onDownloadStart(url, "", "", "text/plain", 0);
        // The toast is how the download reports both success and failure, so waiting for it waits
        // for the download to end.
        JobTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void showsLocalFilesAndDownloadsFromTheTeacherResourcesPage() throws Exception {
        File media = new File(Environment.getExternalStorageDirectory(), "3ipad/media");
        write(media, "clip.mp4");
        write(media, "song.mp3");
        Courseware courseware = openCourseware();

        assertEquals(TikidsApp.getInstance().getCurrentClass().fdClassName,
                ((TextView) courseware.findViewById(R.id.courseware_txt_class)).getText().toString());
        // Only the video lands in the video list, while the audio file appears under the audio
        // button.
        assertEquals("clip.mp4", names(courseware.findViewById(R.id.gv_jxxt_main_shipin)));
        courseware.findViewById(R.id.bt_jxxt_yinpin).performClick();
        assertEquals("song.mp3", names(courseware.findViewById(R.id.gv_jxxt_main_yinpin)));

        // the web side shows the page the login reply named, served by the school's server
        courseware.findViewById(R.id.rb_courseware_forweb).performClick();
        // Child 1 of the flipper is the web side.
        assertEquals(1, ((ViewFlipper) courseware.findViewById(R.id.vf_courseware_main)).getDisplayedChild());
        String page = shadowOf((WebView) courseware.findViewById(R.id.webview)).getLastLoadedUrl();
        // Fetches the URL the web view was given and checks the server really serves the resources
        // page there.
        assertTrue(new String(fetch(page)).contains("Teacher resources"));

        // A link in the same folder as the page. For a page ending in /files/resources.html this
        // gives the same URL ending in /files/colours-and-shapes.txt.
        String link = page.substring(0, page.lastIndexOf('/') + 1) + "colours-and-shapes.txt";
        downloadFromPage(courseware, link);
        File saved = new File(Courseware.webMediaPath, "colours-and-shapes.txt");
        assertArrayEquals(fetch(link), Files.readAllBytes(saved.toPath()));

        courseware.findViewById(R.id.rb_courseware_forlocal).performClick();
        courseware.findViewById(R.id.bt_jxxt_webfile).performClick();
        ListView downloads = courseware.findViewById(R.id.gv_jxxt_main_webfile);
        // The row is found by name, so the test does not depend on the list's order. An absent
        // name gives -1.
        int row = Arrays.asList(names(downloads).split(" ")).indexOf(saved.getName());
        shadowOf(downloads).performItemClick(row);
        // Clicking a downloaded file starts an activity whose data is the saved file's file URI.
        assertEquals(Uri.fromFile(saved), shadowOf(courseware).getNextStartedActivity().getData());
    }

    @Test
    public void classWithItsOwnFolderShowsItsFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = JobTests.logInToMain();
        File folder = new File(Environment.getExternalStorageDirectory(), "3ipad/sunflower");
        write(folder, "class-song.mp3");
        CoursewarePath path = new CoursewarePath();
        path._id = TikidsApp.getInstance().getCurrentClass()._id;
        // The class's folder row is keyed by the class _id. Both paths end with a slash and point
        // at the one folder.
        path.audioPath = path.videoPath = folder.getPath() + "/";
        path.saveToDB(CacheManager.getInstance().getWritableDatabase());

        // The tab is opened after the row is saved so it reads the class's own folder, not the
        // default media folder.
        Courseware courseware = JobTests.showTab(main, MainActivity.tabCourseware);
        courseware.findViewById(R.id.bt_jxxt_yinpin).performClick();
        assertEquals("class-song.mp3", names(courseware.findViewById(R.id.gv_jxxt_main_yinpin)));
    }

    @Test
    public void resourcesPageOpensAfterARestartAndAnOfflineLogin() {
        JobTests.logIn(JobTests.startApp(), JobTests.TEACHER, JobTests.PASSWORD);
        // a new process: the app's classes start from their own values, the saved settings stay
        ConstantUtils.teacherResourcesUrl = "teacherResourcesUrl";
        JobTests.disconnectNetwork();
        Intent next = JobTests.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                JobTests.TEACHER, JobTests.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Courseware courseware = JobTests.showTab(main, MainActivity.tabCourseware);
        String page = shadowOf((WebView) courseware.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page != null && page.endsWith("/files/resources.html"));
    }

    @Test
    public void downloadsThatCannotBeSavedAreRefused() {
        Courseware courseware = openCourseware();
        String page = shadowOf((WebView) courseware.findViewById(R.id.webview)).getLastLoadedUrl();
        String base = page.substring(0, page.lastIndexOf('/') + 1);

        // The server has no such file, so the download must fail and leave nothing behind.
        downloadFromPage(courseware, base + "no-such-file.txt");
        assertEquals(courseware.getString(R.string.affix_file_download_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Courseware.webMediaPath, "no-such-file.txt").exists());

        // a name that would leave the downloads folder
        downloadFromPage(courseware, base + "..%2Fescaped.txt");
        assertEquals(courseware.getString(R.string.affix_file_download_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(new File(Courseware.webMediaPath).getParentFile(), "escaped.txt").exists());

        // With the card reported as removed, the download is refused before anything is fetched.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        downloadFromPage(courseware, base + "colours-and-shapes.txt");
        assertEquals(courseware.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileWithoutAViewerOffersOneFromTheSchoolServer() throws Exception {
        // Written before the tab opens so the downloads list includes it.
        write(new File(Courseware.webMediaPath), "plan.xyz");
        Courseware courseware = openCourseware();
        courseware.findViewById(R.id.bt_jxxt_webfile).performClick();
        ListView downloads = courseware.findViewById(R.id.gv_jxxt_main_webfile);
        // With this on, Robolectric throws ActivityNotFoundException when no activity handles an
        // intent, so opening the file fails as on a device without a viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(downloads).performItemClick(Arrays.asList(names(downloads).split(" ")).indexOf("plan.xyz"));

        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(courseware.getString(R.string.file_no_viewer), shadowOf(offer).getMessage().toString());
        // Turned off so the browser intent the offer starts is recorded instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // the browser
        ((Button) shadowOf(offer).getView()).performClick();
        // the viewer comes from the school's server, not from an address written in the code
        Uri viewer = shadowOf(courseware).getNextStartedActivity().getData();
        Uri server = Uri.parse(courseware.getString(R.string.url_bbts_bjlt));
        // Same host and port as the configured bbts URL, so the viewer address follows the server
        // setting.
        assertEquals(server.getAuthority(), viewer.getAuthority());
        assertEquals("/files/viewer.apk", viewer.getPath());
    }

    @Test
    public void audioTracksPlayInTurnAndStop() throws Exception {
        File media = new File(Environment.getExternalStorageDirectory(), "3ipad/media");
        for (File f : new File[]{write(media, "a.mp3"), write(media, "b.mp3")})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Courseware courseware = openCourseware();
        courseware.findViewById(R.id.bt_jxxt_yinpin).performClick();
        ListView tracks = courseware.findViewById(R.id.gv_jxxt_main_yinpin);
        ViewGroup bar = courseware.findViewById(R.id.ll_jxxt_audio);

        // Row 1 holds b.mp3, the last of the two tracks.
        row(tracks, 1).findViewById(R.id.bt_jxxt_bofang).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("b.mp3", playing(tracks));
        bar.getChildAt(3).performClick(); // next, from the last track to the first
        assertEquals("a.mp3", playing(tracks));
        bar.getChildAt(0).performClick(); // previous, from the first track to the last
        assertEquals("b.mp3", playing(tracks));

        // Clicking the play button of the track already playing stops playback and hides the bar.
        row(tracks, 1).findViewById(R.id.bt_jxxt_bofang).performClick(); // the playing track again stops it
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(null, playing(tracks));
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row from its current state, so the
        // icon reflects the latest playback change.
        return list.getAdapter().getView(position, null, list);
    }

    /** The track whose row shows the stop icon. */
    private static String playing(ListView tracks) {
        String name = null;
        // Keeps the last row whose button background came from the stop drawable. If no row shows
        // it, the result is null.
        for (int i = 0; i < tracks.getAdapter().getCount(); i++)
            if (shadowOf(row(tracks, i).findViewById(R.id.bt_jxxt_bofang).getBackground()).getCreatedFromResId()
                    == R.drawable.jxkj_music_stop)
                name = ((FileInfo) tracks.getAdapter().getItem(i)).name();
        return name;
    }

    @Test
    public void sdCardExplorerWalksFoldersAndReturnsTheChosenOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "music/songs"), "a.mp3");
        // The empty folder and the loose file check that the list shows folders only and that an
        // empty folder is not entered.
        new File(root, "empty").mkdirs();
        write(root, "note.txt");
        SDCardFileExplorerActivity explorer = Robolectric.setupActivity(SDCardFileExplorerActivity.class);
        ListView files = explorer.findViewById(R.id.files);

        assertEquals("[empty, music]", folders(files));
        // Click positions are adapter positions. folders sorts its names only to compare them.
        shadowOf(files).performItemClick(0); // an empty folder is not entered
        assertEquals("[empty, music]", folders(files));
        shadowOf(files).performItemClick(1);
        assertEquals("[songs]", folders(files));
        explorer.findViewById(R.id.btnParent).performClick();
        assertEquals("[empty, music]", folders(files));
        shadowOf(files).performItemClick(1);

        // The selection reports the folder currently shown, music, as the filePath extra of an OK
        // result.
        explorer.getSelectFilePath(null);
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
        assertEquals(new File(root, "music").getCanonicalPath(), shadowOf(explorer).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void upAtTheCardsTopClosesTheExplorer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCardFileExplorerActivity explorer = Robolectric.setupActivity(SDCardFileExplorerActivity.class);
        explorer.findViewById(R.id.btnParent).performClick();
        // Going up from the card's top folder closes the explorer instead of leaving the card.
        assertTrue(explorer.isFinishing());
    }

    private static String folders(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add((String) ((Map) list.getAdapter().getItem(i)).get("filename"));
        // Sorted so the comparison does not depend on the order the folders were listed in.
        java.util.Collections.sort(names);
        return names.toString();
    }
}
