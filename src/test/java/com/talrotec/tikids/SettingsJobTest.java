/*
 * Covers the settings screen opened from the main screen's user info: a password change on one
 * account, class switching, and the about and policy pages. logIn resets toasts and returns the
 * intent from JobTests.logIn, which the tests expect to be null when the login is refused.
 * changePassword keeps the dialog in a field, so tests can check whether a change closed it. After
 * every test, restorePassword posts straight to the server and sets the password back if the new
 * one is still active.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.framework.utils.Util;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.PolicyActivity;
import com.talrotec.tikids.activitys.SettingActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.service.SendOffLineService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: password change (on teacher2, put back after), class switch, about and policy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * The password tests use this account, not JobTests.TEACHER, which the class and about tests
     * log in with.
     */
    private static final String TEACHER = "teacher2", PASSWORD = "654321", NEW_PASSWORD = "abc789";

    private static Intent logIn(String user, String password) {
        // Clears toasts so each login starts without one left over from an earlier step.
        ShadowToast.reset();
        return JobTests.logIn(JobTests.startApp(), user, password);
    }

    /** Logs the teacher in and opens the settings from the main screen's user info. */
    private static SettingActivity openSettings(String user, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                logIn(user, password)).setup().get();
        main.findViewById(R.id.rl_main_left_user_info).performClick();
        // The user-info tap starts SettingActivity; it is built from the intent recorded on the
        // main activity.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private Dialog dialog;

    /** Fills the change-password dialog and confirms; returns the toast it gave. */
    private String changePassword(SettingActivity settings, String old, String neu, String again) {
        settings.findViewById(R.id.bt_setting_xiugaimima).performClick();
        // Stored in a field, so tests can check afterwards whether the change closed the dialog.
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_setting_oldpassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.ed_setting_newpassword)).setText(neu);
        ((EditText) dialog.findViewById(R.id.ed_setting_querennewpassword)).setText(again);
        // Cleared just before confirming, so the wait ends on the toast this confirmation raises.
        ShadowToast.reset();
        dialog.findViewById(R.id.bt_setting_quedingxiugai).performClick();
        JobTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject post(String cookie, JSONObject body, String[] setCookie) throws Exception {
        // The address is the url_bbts_bjlt string resource with /mobisync appended.
        HttpURLConnection c = (HttpURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.url_bbts_bjlt) + "/mobisync").openConnection();
        // setDoOutput makes HttpURLConnection send the JSON body as a POST.
        c.setDoOutput(true);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Keeps only the name=value part of Set-Cookie, the text before the first ';', for the
            // next post to send back.
            setCookie[0] = c.getHeaderField("Set-Cookie").split(";")[0];
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Puts teacher2's password back on the server if a test left it changed. */
    @After
    public void restorePassword() throws Exception {
        String[] cookie = new String[1];
        // The first post carries the account name and the encrypted new password.
        JSONObject login = new JSONObject().put("pid", 32769).put("userName", TEACHER)
                .put("password", Util.encryptPassword(NEW_PASSWORD));
        // Only when its reply's rtnCode is 1 does a second post, with the session cookie, send the
        // new and old passwords as oldPwd and newPwd.
        if (post(null, login, cookie).getInt("rtnCode") == 1)
            post(cookie[0], new JSONObject().put("pid", 32785).put("oldPwd", NEW_PASSWORD).put("newPwd", PASSWORD), cookie);
    }

    @Test
    public void newPasswordWorksAtTheNextLogin() {
        SettingActivity settings = openSettings(TEACHER, PASSWORD);
        assertEquals(settings.getString(R.string.setting_succeed), changePassword(settings, PASSWORD, NEW_PASSWORD, NEW_PASSWORD));
        // A successful change closes the dialog.
        assertFalse(dialog.isShowing());

        // logIn gives null when the login is refused, so the old password no longer works.
        assertNull(logIn(TEACHER, PASSWORD));
        assertNotNull(logIn(TEACHER, NEW_PASSWORD));
        // and back, the same way
        assertEquals(settings.getString(R.string.setting_succeed), changePassword(settings, NEW_PASSWORD, PASSWORD, PASSWORD));
        assertNotNull(logIn(TEACHER, PASSWORD));
    }

    @Test
    public void refusedChangesKeepThePassword() {
        SettingActivity settings = openSettings(TEACHER, PASSWORD);
        // An empty new password, a mismatched confirmation and a wrong old password each give
        // their own toast; the last is the server's text.
        assertEquals(settings.getString(R.string.setting_passnotnull), changePassword(settings, PASSWORD, "", ""));
        assertEquals(settings.getString(R.string.setting_doublenotone), changePassword(settings, PASSWORD, NEW_PASSWORD, "abc788"));
        assertEquals("The old password is wrong", changePassword(settings, "wrong1", NEW_PASSWORD, NEW_PASSWORD));
        // None of the refusals closes the dialog.
        assertTrue(dialog.isShowing());
        assertNotNull(logIn(TEACHER, PASSWORD));
    }

    @Test
    public void switchingTheClassRestartsSendingForIt() {
        SettingActivity settings = openSettings(JobTests.TEACHER, JobTests.PASSWORD);
        Classes before = TikidsApp.getInstance().getCurrentClass();
        settings.findViewById(R.id.bt_setting_selectclass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioButton one = dialog.findViewById(R.id.rd_classone), two = dialog.findViewById(R.id.rd_classtwo);
        // Picks whichever of the two radio buttons is not checked.
        RadioButton other = one.isChecked() ? two : one;
        assertTrue(one.isChecked() != two.isChecked());
        // The checked button shows the current class's name.
        assertTrue(one.isChecked() ? one.getText().equals(before.fdClassName) : two.getText().equals(before.fdClassName));
        other.setChecked(true);
        dialog.findViewById(R.id.bt_setting_confirm).performClick();

        Classes after = TikidsApp.getInstance().getCurrentClass();
        assertEquals(other.getText().toString(), after.fdClassName);
        assertEquals(after.fdClassName, ((TextView) settings.findViewById(R.id.tv_setting_currclass)).getText().toString());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedService() != null) ; // those the login started
        settings.findViewById(R.id.btn_close).performClick();
        assertTrue(settings.isFinishing());
        // Closing settings after a class switch stops the offline sender and then starts it again.
        assertEquals(SendOffLineService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(SendOffLineService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndPolicyShowsTheBundledPage() throws Exception {
        SettingActivity settings = openSettings(JobTests.TEACHER, JobTests.PASSWORD);
        settings.findViewById(R.id.bt_setting_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // The about text must contain about_para3 formatted with the package's versionName.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.text_about)).getText().toString()
                .contains(settings.getString(R.string.about_para3, version)));
        about.findViewById(R.id.btn_about_close).performClick();
        assertFalse(about.isShowing());

        settings.findViewById(R.id.bt_setting_banquan).performClick();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The policy WebView's last loaded URL is read from its shadow and must point into the
        // app's assets.
        String page = shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page.startsWith("file:///android_asset/"));
        try (InputStream in = policy.getAssets().open(page.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy"));
        }
    }
}
