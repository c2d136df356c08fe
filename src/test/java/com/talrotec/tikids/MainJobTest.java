/*
 * Tests log in with JobTests.logInToMain and drive MainActivity by clicking its views. They read
 * results from the TabHost's current tag, the latest dialog or popup, and the Intents Robolectric
 * records as started or stopped. tap clicks and then settles, so work posted to the looper has run
 * before each assertion. The class switch is checked through a SettingActivity built from the
 * Intent that the main screen starts. Logout and exit are confirmed with the dialog's ok button,
 * then checked through the cached user, the session map and the stopped services.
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
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.SettingActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.service.HoldSessionService;
import com.talrotec.tikids.service.SendOffLineService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/** The main screen: tabs, the more menu, class switch, logout and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    /**
     * Without JobTests.settle, a tab switch or popup posted by the click might not have happened
     * yet when the test asserts.
     */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        JobTests.settle();
    }

    @Test
    public void tabsAndTheMoreMenuSwitchScreens() {
        MainActivity main = JobTests.logInToMain();
        TabHost tabs = main.getTabHost();
        // Each bottom radio button selects one tab tag; the my-grades button leads to the class
        // tab.
        tap(main, R.id.main_rb_remind);
        assertEquals(MainActivity.tabRemind, tabs.getCurrentTabTag());
        tap(main, R.id.main_rb_moment);
        assertEquals(MainActivity.tabMoment, tabs.getCurrentTabTag());
        tap(main, R.id.main_rb_letter);
        assertEquals(MainActivity.tabLetter, tabs.getCurrentTabTag());
        tap(main, R.id.main_rb_mygrades);
        assertEquals(MainActivity.tabMyClass, tabs.getCurrentTabTag());

        tap(main, R.id.main_rb_more);
        // The more button opens a popup instead of a tab, so the application shadow's latest popup
        // is that menu.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.main_rb_menu).performClick();
        JobTests.settle();
        assertEquals(MainActivity.tabMenu, tabs.getCurrentTabTag());
        // Picking a menu entry closes the popup and keeps the more button selected. It also leaves
        // the radio group with nothing checked (id -1), since no radio button stands for the menu
        // tab.
        assertFalse(more.isShowing());
        assertTrue(main.findViewById(R.id.main_rb_more).isSelected());
        assertEquals(-1, ((RadioGroup) main.findViewById(R.id.main_rg_main)).getCheckedRadioButtonId());

        // the moments button goes back to the moments page last shown, here the history
        main.switchToTab(MainActivity.tabMomentHistory);
        // Any other bottom button clears the more button's selection.
        tap(main, R.id.main_rb_letter);
        assertFalse(main.findViewById(R.id.main_rb_more).isSelected());
        // The moments button reopens the moments page shown last, so the history tag is expected
        // rather than the moments tag.
        tap(main, R.id.main_rb_moment);
        assertEquals(MainActivity.tabMomentHistory, tabs.getCurrentTabTag());
    }

    @Test
    public void teacherSwitchesClassInSettings() {
        MainActivity main = JobTests.logInToMain();
        // The teacher's two classes are expected to have the ids C1 and C2.
        String before = TikidsApp.getInstance().getCurrentClass().fdUuId;
        tap(main, R.id.rl_main_left_user_info);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        settings.findViewById(R.id.bt_setting_selectclass).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        // Picks whichever class is not current: from C1 the second radio button, otherwise the
        // first, and the expected id follows the same choice.
        pick.findViewById("C1".equals(before) ? R.id.rd_classtwo : R.id.rd_classone).performClick();
        pick.findViewById(R.id.bt_setting_confirm).performClick();
        String after = "C1".equals(before) ? "C2" : "C1";
        assertEquals(after, TikidsApp.getInstance().getCurrentClass().fdUuId);
        assertEquals(TikidsApp.getInstance().getCurrentClass().fdClassName,
                ((TextView) settings.findViewById(R.id.tv_setting_currclass)).getText().toString());
        // closing the settings sends the new class's offline data
        while (shadowOf(settings).getNextStartedService() != null) ;
        // The empty loop above drained the services already started, so the next started service
        // is the one that closing begins.
        settings.findViewById(R.id.btn_close).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(SendOffLineService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        MainActivity main = JobTests.logInToMain();
        tap(main, R.id.main_left_top_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Logging out starts LoginActivity with logoutExtra set to true, then finishes the main
        // screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LoginActivity.logoutExtra, false));
        assertTrue(main.isFinishing());
        // Logout drops the cached user, so a later login starts without it.
        assertNull(CacheManager.getInstance().getUserBean());
        List<String> stopped = new ArrayList<>();
        // Drains every stopped-service Intent into class names; the list's toString is the failure
        // message, showing all names if one is missing.
        for (Intent i; (i = shadowOf(main).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        assertTrue(stopped.toString(), stopped.contains(HoldSessionService.class.getName()));
        assertTrue(stopped.toString(), stopped.contains(SendOffLineService.class.getName()));
    }

    @Test
    public void backKeyAsksThenExits() {
        MainActivity main = JobTests.logInToMain();
        // The back key goes through onKeyDown, which shows a confirmation dialog instead of
        // finishing at once.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_ok).performClick();
        assertTrue(main.isFinishing());
        // Confirming the exit empties the session map, so no session cookie is left.
        assertTrue(NetTask.sessionMap.isEmpty());
    }

    @Test
    public void anotherTeacherLogsInAfterALogoutAndSeesOnlyHerClasses() {
        MainActivity main = JobTests.logInToMain();
        tap(main, R.id.main_left_top_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        // The login screen is built from the Intent that logout started, so it gets logoutExtra;
        // settle lets its startup work finish before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        JobTests.settle();
        Intent next = JobTests.logIn(login, "teacher2", "654321");
        assertNotNull("no screen after login: " + ShadowToast.getTextOfLatestToast(), next);
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Read after the main screen is set up: teacher2 owns only C3. Finding just that class,
        // and it as the current one, shows teacher1's classes were not kept.
        List<Classes> classes = new Classes().queryAll(CacheManager.getInstance().getReadableDatabase());
        assertEquals(1, classes.size());
        assertEquals("C3", classes.get(0).fdUuId);
        assertEquals("C3", TikidsApp.getInstance().getCurrentClass().fdUuId);
    }
}
