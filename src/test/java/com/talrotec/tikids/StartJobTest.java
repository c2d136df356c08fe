/*
 * Robolectric tests of what the app does at start-up, depending on whether the server offers a
 * newer version than the installed one. installOlderVersion edits the installed package's version,
 * so any test that wants an offer must call it before JobTests.startApp or logInToMain. The two
 * offer tests click OK on the latest dialog and wait for the next started activity. They then
 * compare the file behind its install intent, byte for byte, with update.apk fetched from the
 * server that url_bbts_bjlt names. The other two tests check that the last teacher's user name
 * reaches the login field, either with no offer shown or after the offer is put off.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.alertdialog.ConfirmDialog;
import com.talrotec.tikids.assistant.unicom.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start: the version check against the stand-in server and the update download. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /** The installed app is older than the version the server's data file offers (1.0, no. 1). */
    static void installOlderVersion() {
        // Robolectric's shadow package manager returns the PackageInfo it keeps for the app's own
        // package, so changing its fields changes what the app reads as its installed version.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Both the name and the code are lowered, so neither matches the offered version.
        info.versionName = "0.9";
        info.versionCode = 0;
    }

    /**
     * Fetches the APK the server offers by replacing every "/bbts" in the configured address with
     * "/files/update.apk" and reading the whole body into memory; try-with-resources closes the
     * stream even when reading fails.
     */
    static byte[] serverApk() throws Exception {
        String bbts = RuntimeEnvironment.getApplication().getString(R.string.url_bbts_bjlt);
        try (InputStream in = new URL(bbts.replace("/bbts", "/files/update.apk")).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * An older app on the login screen must show an offer that ends with the data file's remark;
     * OK must start a download that ends in an install intent.
     */
    @Test
    public void olderAppIsOfferedTheNewVersionAndDownloadsIt() throws Exception {
        installOlderVersion();
        LoginActivity login = JobTests.startApp();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull("no update offered", offer);
        // Only the end of the text is checked, so anything the dialog puts before the remark does
        // not matter; the message argument prints the actual text when the check fails.
        String text = ((TextView) offer.findViewById(R.id.tv_alertdialog_text)).getText().toString();
        assertTrue(text, text.endsWith("Fixes and a new menu page."));

        // The download finishes asynchronously, so the test waits until an activity start is
        // recorded; peekNextStartedActivity leaves that start queued for getNextStartedActivity
        // below.
        offer.findViewById(R.id.btn_ok).performClick();
        JobTests.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertNotNull("the download never finished", install);
        // ACTION_VIEW with the package-archive MIME type is the intent that starts an APK install.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI's path must be a local file holding exactly the server's bytes, which fails
        // on a truncated or partly written download.
        assertArrayEquals(serverApk(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /**
     * The main screen's offer must be a cancelable ConfirmDialog whose cancel button shows the
     * quxiao string; OK must download the same APK as on the login screen.
     */
    @Test
    public void mainScreenOffersTheUpdateAsOptionalAndDownloadsIt() throws Exception {
        installOlderVersion();
        MainActivity main = JobTests.logInToMain();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("no update offered on the main screen", offer instanceof ConfirmDialog);
        // the data file's version is not a forced one: the teacher may put it off
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals(main.getString(R.string.quxiao), ((TextView) offer.findViewById(R.id.btn_cancel)).getText().toString());

        offer.findViewById(R.id.btn_ok).performClick();
        JobTests.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull("the download never finished", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Only the action and the bytes are checked here, not the MIME type.
        assertArrayEquals(serverApk(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /**
     * The first login stores the teacher; the second start runs at the real installed version, so
     * no offer may appear.
     */
    @Test
    public void aCurrentAppGoesOnToTheLoginWithTheLastTeacher() {
        assertNotNull(JobTests.logIn(JobTests.startApp(), JobTests.TEACHER, JobTests.PASSWORD));
        // Reset drops the dialogs recorded during the first start, so the loop below sees only
        // those of the second.
        ShadowDialog.reset();
        LoginActivity login = JobTests.startApp();
        // A dialog counts as an update offer only when it is still showing and has an OK button;
        // any other recorded dialog passes.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertFalse("an update offered to the current version", shown.isShowing() && shown.findViewById(R.id.btn_ok) != null);
        // yonghuming is the user-name field; it must hold the teacher who logged in last.
        assertEquals(JobTests.TEACHER, ((TextView) login.findViewById(R.id.yonghuming)).getText().toString());
    }

    /**
     * Cancelling the offer must close it, fill in the last teacher and start no activity, so
     * nothing is downloaded.
     */
    @Test
    public void puttingTheUpdateOffGoesOnToTheLoginWithTheLastTeacher() {
        assertNotNull(JobTests.logIn(JobTests.startApp(), JobTests.TEACHER, JobTests.PASSWORD));
        installOlderVersion();
        LoginActivity login = JobTests.startApp();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The field stays empty while the offer is on screen.
        assertEquals("", ((TextView) login.findViewById(R.id.yonghuming)).getText().toString());
        offer.findViewById(R.id.btn_cancel).performClick();
        assertFalse(offer.isShowing());
        assertEquals(JobTests.TEACHER, ((TextView) login.findViewById(R.id.yonghuming)).getText().toString());
        // getNextStartedActivity gives null when nothing was started, so cancelling must not begin
        // a download or open another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
