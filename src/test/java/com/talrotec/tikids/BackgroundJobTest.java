/*
 * Drives the app's background services and receivers under Robolectric against the server its
 * configured URLs point at. Most tests log in through JobTests, then start a service with
 * startCommand or send a connectivity broadcast, and poll with JobTests.waitFor for a static flag,
 * a database row or a started-service intent. Static state read across components is reset before
 * the step under test so a nonzero or present value proves the new work ran. That state is
 * NetTask.sessionMap, TikidsApp.sessionRequesting, HoldSessionService.lastActiveTime and
 * CacheManager's user net status.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.RollbookActivity;
import com.talrotec.tikids.activitys.SubMainActivity;
import com.talrotec.tikids.bean.CcStatus;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.OffLineRollbookBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.VersionBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.service.AutoUpdateService;
import com.talrotec.tikids.service.BackgroundLoginService;
import com.talrotec.tikids.service.CheckCcStatusService;
import com.talrotec.tikids.service.HoldSessionService;
import com.talrotec.tikids.service.SendOffLineService;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Background services and receivers, against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The services the app asked the system to start since the last call. */
    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // getNextStartedService removes each intent from the shadow's queue, so a call returns
        // only services started since the previous drain, or an empty list.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    private static void networkChanges() {
        // The broadcast reaches every receiver the app registered for connectivity changes, and
        // settle lets the work they start run.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JobTests.settle();
    }

    @Test
    public void keepAliveAsksTheServerEvery25Minutes() {
        JobTests.logInToMain();
        ServiceController<HoldSessionService> keepAlive = Robolectric.buildService(HoldSessionService.class).create();
        // Zeroed before the command so a nonzero time can only come from this keep-alive's answer.
        HoldSessionService.lastActiveTime = 0;
        keepAlive.startCommand(0, 1);
        JobTests.waitFor(() -> HoldSessionService.lastActiveTime != 0);
        assertNotEquals("the server did not answer the keep-alive", 0, HoldSessionService.lastActiveTime);
        HoldSessionService.lastActiveTime = 0;
        // Advances the main looper's clock by 25 minutes, running anything posted with a delay in
        // that window. A second keep-alive only shows up if the service scheduled one within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
        JobTests.waitFor(() -> HoldSessionService.lastActiveTime != 0);
        assertNotEquals("no second keep-alive", 0, HoldSessionService.lastActiveTime);
    }

    @Test
    public void sessionTheServerForgotIsRenewedAndTheKeepAliveRepeated() {
        JobTests.logInToMain();
        // the server no longer knows the app's session (it expired or the server restarted)
        NetTask.sessionMap.replaceAll((url, cookie) -> "JSESSIONID=forgotten");
        ServiceController<HoldSessionService> keepAlive = Robolectric.buildService(HoldSessionService.class).create();
        HoldSessionService.lastActiveTime = 0;
        keepAlive.startCommand(0, 1);
        JobTests.waitFor(() -> HoldSessionService.lastActiveTime != 0);
        assertNotEquals("the keep-alive was not repeated in a new session", 0, HoldSessionService.lastActiveTime);
        // The session for the bbts URL plus /mobisync must have been replaced by a fresh one.
        assertNotEquals("JSESSIONID=forgotten", NetTask.sessionMap.get(ConstantUtils.getInstance().getUrlBbts() + "/mobisync"));
    }

    @Test
    public void backgroundLoginBringsTheOfflineTeacherOnline() {
        LoginActivity login = JobTests.startApp();
        assertNotNull(JobTests.logIn(login, JobTests.TEACHER, JobTests.PASSWORD));
        // The second login runs with the network off, which leaves the teacher logged in offline.
        JobTests.disconnectNetwork();
        assertNotNull(JobTests.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), JobTests.TEACHER, JobTests.PASSWORD));
        // No session and no request in progress, so any session found afterwards comes from the
        // background login.
        NetTask.sessionMap.clear();
        TikidsApp.sessionRequesting = false;
        JobTests.connectNetwork();
        // Drains the services started so far, so the list read after the login holds only what it
        // started.
        startedServices();

        Robolectric.buildService(BackgroundLoginService.class).create().startCommand(0, 1);
        // The first service started after the command is the signal that the login finished.
        JobTests.waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        // 1 is the online status, as opposed to the 0 the network receiver sets once the network
        // is lost.
        assertEquals(1, CacheManager.getInstance().getUserNetStatus());
        assertTrue(NetTask.sessionMap.containsKey(ConstantUtils.getInstance().getUrlBbts() + "/mobisync"));
        List<String> started = startedServices();
        assertTrue(started.toString(), started.contains(HoldSessionService.class.getName()));
        assertTrue(started.toString(), started.contains(SendOffLineService.class.getName()));
    }

    @Test
    public void networkReceiverStopsTheBackgroundAndLogsInAgainWhenTheNetworkReturns() {
        JobTests.logInToMain();
        JobTests.disconnectNetwork();
        networkChanges();
        assertEquals(0, CacheManager.getInstance().getUserNetStatus());
        assertFalse(TikidsApp.sessionRequesting);
        List<String> stopped = new ArrayList<>();
        // Drains the stopped-service queue the same way startedServices drains the started one.
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        assertTrue(stopped.toString(), stopped.contains(HoldSessionService.class.getName()));
        assertTrue(stopped.toString(), stopped.contains(AutoUpdateService.class.getName()));

        JobTests.connectNetwork();
        networkChanges();
        // Both must hold: the status is back online and a new session request has begun.
        JobTests.waitFor(() -> CacheManager.getInstance().getUserNetStatus() == 1 && TikidsApp.sessionRequesting);
        assertEquals(1, CacheManager.getInstance().getUserNetStatus());
    }

    @Test
    public void mainScreenAfterAnOfflineLoginKeepsRunningOnceTheNetworkReturns() {
        assertNotNull(JobTests.logIn(JobTests.startApp(), JobTests.TEACHER, JobTests.PASSWORD));
        // the app starts again with no network and no session
        JobTests.disconnectNetwork();
        // Clearing sessions and the request flag mimics a fresh start with nothing yet logged in
        // online.
        NetTask.sessionMap.clear();
        TikidsApp.sessionRequesting = false;
        Intent next = JobTests.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), JobTests.TEACHER, JobTests.PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();

        JobTests.connectNetwork();
        networkChanges();
        JobTests.waitFor(() -> NetTask.sessionMap.containsKey(ConstantUtils.getInstance().getUrlBbts() + "/mobisync"));
        // Pausing and resuming runs the main screen's resume path with the new session in place,
        // and it must not finish the activity.
        main.pause().resume();
        JobTests.settle();
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void localeReceiverIsRegisteredByTheApp() {
        // Passes if at least one receiver the app registered handles locale changes.
        assertFalse(shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_LOCALE_CHANGED)).isEmpty());
    }

    @Test
    public void offlineRollCallIsSentWhenTheSendingServiceStarts() throws Exception {
        JobTests.logInToMain();
        OffLineRollbookBean in = new OffLineRollbookBean();
        // One check-in for student ST1 in class C1, with the operation time equal to the check-in
        // time.
        in._id = "ru_ST1";
        in.fdStudentId = "ST1";
        in.classesId = "C1";
        in.type = RollbookBean.ROLLBOOKTYPE_IN;
        in.inTime = AppUtils.getCurrentDateTime();
        in.opTime = in.inTime;
        List<OffLineRollbookBean> queue = new ArrayList<>();
        queue.add(in);
        // Queues the record in the local database as the roll call screen does when it cannot
        // send.
        RollbookActivity.saveRecords(queue);

        Robolectric.buildService(SendOffLineService.class, new Intent(app(), SendOffLineService.class)).create().startCommand(0, 1);
        // An empty queue means the service sent every queued record.
        JobTests.waitFor(() -> new OffLineRollbookBean().queryAll(CacheManager.getInstance().getReadableDatabase()).isEmpty());
        assertTrue("still queued", new OffLineRollbookBean().queryAll(CacheManager.getInstance().getReadableDatabase()).isEmpty());
        // Asks the server for class C1's attendance and keeps the check-in time it holds for ST1.
        // got stays null if the student is missing, which fails the comparison.
        JSONArray day = JobTests.post(new JSONObject().put("pid", 32772)
                .put("classList", new JSONArray().put(new JSONObject().put("classId", "C1")))).getJSONArray("attendanceRTN");
        String got = null;
        for (int i = 0; i < day.length(); i++)
            if ("ST1".equals(day.getJSONObject(i).getString("fdStudentId"))) got = day.getJSONObject(i).getString("inTime");
        assertEquals(in.inTime, got);
    }

    @Test
    public void videoStatusOfSentMomentsIsCheckedWithTheServer() throws Exception {
        JobTests.logInToMain();
        // Logging in to the main screen must already have started the status-checking service.
        assertTrue(startedServices().contains(CheckCcStatusService.class.getName()));
        // a video the test writes stands in for the camera's; the video cloud answers its id
        String bbts = app().getString(com.talrotec.tikids.assistant.unicom.R.string.url_bbts_bjlt);
        // Rewrites the bbts path to the upload endpoint on the same host and posts three bytes.
        // The JSON reply carries the id the video was stored under.
        HttpURLConnection c = (HttpURLConnection) new URL(bbts.replace("/bbts", "/video/upload?userId=CC100&fileName=walk.mp4")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new byte[]{1, 2, 3});
        String videoId;
        try (InputStream r = c.getInputStream()) {
            videoId = new JSONObject(new String(r.readAllBytes(), StandardCharsets.UTF_8)).getString("videoId");
        }
        // the moment as its finished upload leaves it
        MomentsBean moment = new MomentsBean();
        moment.classId = TikidsApp.getInstance().getCurrentClass().fdUuId;
        moment.sendUserId = CacheManager.getInstance().getUserBean().getUserId();
        moment.videoId = videoId;
        // Marked as sent, so the moment is a candidate for the server's video status check.
        moment.isSended = 1;
        moment.shootTime = AppUtils.getCurrentDateTime();
        moment.saveToDB(CacheManager.getInstance().getWritableDatabase());
        // the upload manager reloads the stored moments, as after a login
        UploadManagerImpl.getInstance();
        AbstractUploadManager.destroyInstance();

        // the upload history screen listens for the checks
        Robolectric.buildActivity(SubMainActivity.class).setup();
        Robolectric.buildService(CheckCcStatusService.class, new Intent(app(), CheckCcStatusService.class)).create().startCommand(0, 1);
        CcStatus status = new CcStatus();
        // query returns true once a status row for this video id exists, and the wait also needs
        // the server to report it visible.
        JobTests.waitFor(() -> status.query(CacheManager.getInstance().getReadableDatabase(), videoId) && "1".equals(status.isVisible));
        assertEquals("1", status.isVisible);
    }

    @Test
    public void autoUpdateDownloadsTheNewVersion() throws Exception {
        StartJobTest.installOlderVersion();
        File apk = new File(AppUtils.getAppRootDir(), "update.apk");
        // Deleted first, so the bytes read at the end can only come from this test's download.
        apk.delete();
        JobTests.logInToMain();
        Intent start = null;
        // Keeps the last AutoUpdateService intent among the started services, then starts the
        // service with that same intent and its extras.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(AutoUpdateService.class.getName())) start = i;
        assertNotNull("the main screen starts no auto update", start);
        Robolectric.buildService(AutoUpdateService.class, start).create().startCommand(0, 1);
        // the download marks the version it fetched as done
        JobTests.waitFor(() -> !new VersionBean().queryAll(CacheManager.getInstance().getGlobalReadableDatabase(), "isSuccess=1", null).isEmpty());
        assertArrayEquals(StartJobTest.serverApk(), Files.readAllBytes(apk.toPath()));
    }
}
