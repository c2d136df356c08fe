/*
 * Application singleton that sets up shared state at start-up, runs the login flow and defines the
 * two SQLite schemas. onCreate stores the instance, seeds ConstantUtils with resource ids and
 * URLs, loads preferences and caches the most recently logged-in user. It also sets a 30-minute
 * screen timeout, registers SessionInvalidListener with NetTask and registers the locale receiver.
 * Login goes through startSessionWithTask, which is guarded by the static sessionRequesting flag
 * and sends a SessionRetryTask. The overridden database hooks either create every table or apply
 * step chains from GlobalUpgradeBuilder and UserUpgradeBuilder.
 */
package com.talrotec.tikids;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.analytics.agent.ErrorLogger;
import com.framework.activity.IBaseActivity;
import com.framework.base.ibase.AbstractApplication;
import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.framework.utils.KBMCLog;
import com.framework.utils.NetworkMonitor;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.CcStatus;
import com.talrotec.tikids.bean.CcUser;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.CommonWord;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.CoursewarePath;
import com.talrotec.tikids.bean.MediaFileBean;
import com.talrotec.tikids.bean.MygradesRemindHistoryBean;
import com.talrotec.tikids.bean.OffLineRollbookBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.RollbookInitRecord;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.Syllabus;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.UserInfo;
import com.talrotec.tikids.bean.VersionBean;
import com.talrotec.tikids.bean.down.Filedownlog;
import com.talrotec.tikids.bean.forum.DiscussBean;
import com.talrotec.tikids.bean.forum.FansBean;
import com.talrotec.tikids.bean.forum.FollowBean;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.bean.forum.LetterGroupBean;
import com.talrotec.tikids.bean.forum.MainForum;
import com.talrotec.tikids.bean.forum.MyTopicBean;
import com.talrotec.tikids.bean.forum.OffLineLetterBean;
import com.talrotec.tikids.bean.forum.RemindNameBean;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.ClassNoticeBean;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;
import com.talrotec.tikids.bean.information.CoursBean;
import com.talrotec.tikids.bean.information.CoursReceiveBean;
import com.talrotec.tikids.bean.information.InformTypeBean;
import com.talrotec.tikids.bean.information.LocalCommonWord;
import com.talrotec.tikids.bean.information.MenuBean;
import com.talrotec.tikids.bean.information.MenuDetailedBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.bean.information.NewCommonWord;
import com.talrotec.tikids.bean.information.NewCoursBean;
import com.talrotec.tikids.bean.information.NewCoursItemBean;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.bean.information.RemindDictionaryBean;
import com.talrotec.tikids.bean.information.RemindHistoryBean;
import com.talrotec.tikids.dbupgrade.UpgradeStep;
import com.talrotec.tikids.net.LoginProtocol;
import com.talrotec.tikids.net.VersionRequest;
import com.talrotec.tikids.uiutils.NavigationBarUtils;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikidsApp extends AbstractApplication {

    /**
     * Assigned only in onCreate, so getInstance returns null before that.
     */
    private static TikidsApp instance;

    /**
     * Each call also assigns a fixed string to VersionRequest.translation before returning the
     * instance.
     */
    public static TikidsApp getInstance() {
        VersionRequest.translation = "3ipad";
        return instance;
    }

    /**
     * Default shared preferences, loaded in onCreate. Every preference getter and setter here goes
     * through this field, so they depend on onCreate having run.
     */
    private SharedPreferences prefs;

    /**
     * Rebuilt by getCurrentClass from the stored id, which is kept in prefs under the user id
     * followed by CLASSES_KEY_ID.
     */
    private Classes currentClass;// 当前班级

    /**
     * 清空媒体文件
     * 
     * @param isDeleAll 删除所有
     */
    @SuppressWarnings("unchecked")
    public static void clearMediaFiles(Boolean isDeleAll) {
        // The three media lists are read from ConstantUtils by key. At the end each non-null list
        // is emptied and pushed back under its own key.
        List<MediaFileBean> fileList = (List<MediaFileBean>) ConstantUtils.getInstance().popObject(
                "media_file_list");
        List<MediaFileBean> selectedList = (List<MediaFileBean>) ConstantUtils.getInstance().popObject(
                "media_selected_list");
        List<List<MediaFileBean>> mediaTypeList = (List<List<MediaFileBean>>) ConstantUtils.getInstance().popObject(
                "media_list_by_type");
        // The shared counter resets whether or not any file is deleted.
        TikidsApp.mediaCount = 0;
        // 没有添加的文件应从文件夹删除
        if (selectedList != null || Boolean.TRUE.equals(isDeleAll)) {
            // Deletion runs when a selection exists or isDeleAll is TRUE. With a selection and
            // isDeleAll false, only files missing from the selection are removed. Example: files
            // A, B and C with A selected deletes B and C.
            int size = (fileList == null) ? 0 : fileList.size();
            for (int i = 0; i < size; i++) {
                MediaFileBean file = fileList.get(i);
                // 删除未提交的文件(文件夹)
                if (isDeleAll || !selectedList.contains(file)) {
                    new File(file.filePath).delete();
                }
            }
        }
        // media_selected_list is read a second time. If that yields a list, an empty ArrayList is
        // pushed under the key, and the clear-and-push of selectedList below runs after that.
        List<MediaFileBean> selectedList1 = (List<MediaFileBean>) ConstantUtils.getInstance().popObject(
                "media_selected_list");
        if (selectedList1 != null) {
            ArrayList<MediaFileBean> selectedList2 = new ArrayList<MediaFileBean>();
            ConstantUtils.getInstance().pushObject("media_selected_list", selectedList2);
        }
        if (fileList != null) {
            fileList.clear();
            ConstantUtils.getInstance().pushObject("media_file_list", fileList);
        }
        if (selectedList != null) {
            selectedList.clear();
            ConstantUtils.getInstance().pushObject("media_selected_list", selectedList);
        }
        if (mediaTypeList != null) {
            mediaTypeList.clear();
            ConstantUtils.getInstance().pushObject("media_list_by_type", mediaTypeList);
        }
    }

    public static long shortDelay = 8000;
    public static long mediumDelay = 10000;
    public static long longDelay = 300000;

    /**
     * Keeps a second login request from starting while one is pending. It is set in
     * startSessionWithTask and again on a successful SessionRetryTask response. It is cleared by
     * SessionInvalidListener or by a result code other than 1.
     */
    public static boolean sessionRequesting = false;

    public static int lastVersionCode;
    public static int activeUserCount;

    /**
     * Reset to zero by clearMediaFiles.
     */
    public static int mediaCount = 0;
    public static boolean appReady = false;

    /**
     * Empty string when nothing is stored; initShortcut treats a blank value as no stored name.
     */
    private String getAppName() {
        return prefs.getString("app_name", "");
    }

    /**
     * Joins two stored values read through the base class: voicUrl followed by voicUploadOp.
     * getVoiceDownloadUrl uses the same prefix.
     */
    public final String getVoiceUploadUrl() {
        return super.popStringFromPrefs("voicUrl") + super.popStringFromPrefs("voicUploadOp");
    }

    public final void startSession(final IBaseActivity context) {
        startSessionWithTask(context, null);
    }

    /**
     * Does nothing while sessionRequesting is true, so at most one login request is in flight at a
     * time.
     */
    public final void startSessionWithTask(final IBaseActivity context, final NetTask retryTask) {
        if (!sessionRequesting) {
            sessionRequesting = true;
            // Sets the same net status value, 1, that SessionRetryTask sets after success, but
            // here before the request is even sent.
            CacheManager.getInstance().setUserNetStatus(1);
            // The cached user that onCreate chose from the latest login is sent as loginUser. The
            // version name, version code and ANDROID_ID go along as strings.
            final User us = (User) CacheManager.getInstance().getUserBean();
            IProtocalDisposeJSON reqSession = new LoginProtocol();
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("loginUser", us);
            // 发送版本信息
            param.put("version", getVersionName() + "");
            param.put("versionNo", getVersionCode() + "");
            param.put("deviceID", getDeviceID());
            // The request is sent through the calling activity. retryTask travels inside
            // SessionRetryTask so it can be resent once login succeeds.
            context.sendTask(new SessionRetryTask(this, reqSession, param, retryTask));

        }
    }

    /** 清除保存的会话(cookie)，下次请求需要重新登录 */
    public final void clearSession() {
        NetTask.sessionMap.clear();
    }

    /**
     * A null class is not written to prefs but still replaces the cached field, so the previous
     * class id stays stored.
     */
    public final void setCurrentClass(Classes currentClasses) {

        if (currentClasses != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // The key is per user, so each user keeps its own selected class. This needs a cached
            // user, because getUserBean is dereferenced.
            editor.putString(CacheManager.getInstance().getUserBean().getUserId() + "CLASSES_KEY_ID",
                    currentClasses.fdUuId);
            editor.commit();
        }

        currentClass = currentClasses;
    }

    /**
     * Overwrites the single stored login with this user's id, name and password, and sets
     * HAS_LOGINED. commit writes synchronously.
     */
    public final void saveUserLogin(User userBean) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USER_ID", userBean.fdUuId);
        editor.putString("USER_NAME", userBean.userName);
        editor.putString("USER_PWD", userBean.password);
        editor.putBoolean("HAS_LOGINED", true);
        editor.commit();
    }

    /** 保存rollbookInit **/
    public final void saveRollbookInit(String rollbookInit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_ROLLBOOK_INIT", rollbookInit);
        editor.commit();
    }

    /**
     * 添加shortcut
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void addShortcut(String shortcutName, int resIcon, Class clx) {
        // No broadcast is sent when isInstallShortcut from the base class reports this name.
        // Otherwise the launcher gets an INSTALL_SHORTCUT broadcast whose target intent opens clx.
        if (!isInstallShortcut(shortcutName)) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // shortcut名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            // 是否允许重复创建
            shortcut.putExtra("duplicate", false);
            // 指定当前的Activity为快捷方式启动的对象
            Intent intent = new Intent(this, clx);
            intent.setAction(Intent.ACTION_MAIN);
            // 设置快捷方式点击后的intent
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // 快捷方式的图标
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, resIcon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            sendBroadcast(shortcut);
        }
    }

    /**
     * Same voicUrl prefix as getVoiceUploadUrl, followed by voicDownPath.
     */
    public final String getVoiceDownloadUrl() {
        return super.popStringFromPrefs("voicUrl") + super.popStringFromPrefs("voicDownPath");
    }

    private void saveAppName(String app_name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_name", app_name);
        editor.commit();
    }

    /**
     * Reloads from the database on every call instead of returning the cached field. It tries the
     * stored id first, then the first class from queryAll, then a placeholder named noClass with
     * empty ids. The choice is saved through setCurrentClass. Example: if the stored id matches no
     * row and the table holds X and Y, X becomes current and its id is written to prefs.
     */
    public final Classes getCurrentClass() {
        if (CacheManager.getInstance().getUserBean() != null) {
            String classId = prefs.getString(CacheManager.getInstance().getUserBean().getUserId()
                    + "CLASSES_KEY_ID", "");
            Classes item = new Classes();
            item.query(CacheManager.getInstance().getReadableDatabase(), classId);
            // A blank _id after the query is taken to mean that no row matched the stored id.
            if (StringUtils.isBlank(item._id)) {
                List<Classes> list = item.queryAll(CacheManager.getInstance().getReadableDatabase());
                if (list == null || list.size() == 0) {
                    item.fdClassName = getString(R.string.noClass);
                    item.fdUuId = "";
                    item._id = "";
                } else {
                    item = list.get(0);
                }
            }
            setCurrentClass(item);
        } else {
            // Without a cached user nothing is read from or written to prefs, and a placeholder
            // class is returned.
            currentClass = new Classes();
            currentClass.fdClassName = getString(R.string.noClass);
            currentClass.fdUuId = "";
            currentClass._id = "";
        }
        return currentClass;
    }

    /**
     * Set to the CacheManager singleton in onCreate.
     */
    static CacheManager cacheManager = null;

    /**
     * Holds the system screen-off timeout read in onCreate before it is replaced. It is -1 until
     * then, and -1 is also the value used when the setting is absent.
     */
    private int savedScreenTimeout = -1;

    /**
     * Writes back the value that onCreate saved.
     */
    public final void restoreScreenTimeout() {
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, savedScreenTimeout);
    }

    /**
     * Falls back to the literal Version when looking up this app's own package fails.
     */
    public final String getVersionName() {
        String version = "Version";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ErrorLogger.log(this, e.toString());
        }
        return version;
    }

    /**
     * Sent as deviceID with each login request.
     */
    public final String getDeviceID() {
        ContentResolver cr = getContentResolver();
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }

    /**
     * Current global schema version; GlobalUpgradeBuilder has a step only for 69, which matches
     * this value.
     */
    @Override
    public int getGlobalDBVersion() {
        return 69;
    }

    /**
     * Current user schema version; UserUpgradeBuilder has steps for 69 through 76, and the last
     * one matches this value.
     */
    @Override
    public int getUserDBVersion() {
        return 76;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public final int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ErrorLogger.log(this, e.toString());
        }
        return versionCode;
    }

    public final String getRollbookInit() {

        // Reads what saveRollbookInit stored, or an empty string if nothing was saved.
        return prefs.getString("KEY_ROLLBOOK_INIT", "");
    }

    @Override
    public void initGlobalDBTables(SQLiteDatabase db) {
        new User().createTable(db);
        new InformTypeBean().createTable(db);
        new VersionBean().createTable(db);
    }

    /**
     * Creates the full user schema; onUpgradeUser uses it for databases older than 68.
     */
    @Override
    public void initUserDBTables(SQLiteDatabase db) {
        new User().createTable(db);
        // 班级信息
        new Classes().createTable(db);
        // 学生信息
        new Student().createTable(db);
        // 点名缓存
        new RollbookBean().createTable(db);
        new OffLineRollbookBean().createTable(db);
        new RollbookInitRecord().createTable(db);
        new UploadRecordBean().createTable(db);
        new MainForum().createTable(db);
        new DiscussBean().createTable(db);
        new FollowBean().createTable(db);
        new FansBean().createTable(db);
        new DiscussBean().createTable(db);
        new LetterBean().createTable(db);
        new OffLineLetterBean().createTable(db);
        new LetterGroupBean().createTable(db);
        new MyTopicBean().createTable(db);
        new UserInfo().createTable(db);
        // 课件表
        new CoursewarePath().createTable(db);
        new Syllabus().createTable(db);
        // 缓存成绩提醒消息
        new MygradesRemindHistoryBean().createTable(db);

        new MomentsBean().createTable(db);
        new UploadRecordBean().createTable(db);
        new OffLineMainBean().createTable(db);
        new MenuBean().createTable(db);
        new CoursBean().createTable(db);
        new NotificationBean().createTable(db);
        new RemindBean().createTable(db);
        new RemindDictionaryBean().createTable(db);
        new RemindNameBean().createTable(db);
        new CommonWord().createTable(db);
        new CoursReceiveBean().createTable(db);
        new RemindHistoryBean().createTable(db);
        new MenuDetailedBean().createTable(db);
        new ClassNoticeBean().createTable(db);
        new CommonTeacherMsgBean().createTable(db);

        new NewCoursBean().createTable(db);
        new NewCoursItemBean().createTable(db);
        new NewCommonWord().createTable(db);
        new LocalCommonWord().createTable(db);
        new CcUser().createTable(db);
        new Filedownlog().createTable(db);
        new CcStatus().createTable(db);
    }

    /**
     * NetworkMonitor type 0 is treated as disconnected. The type is queried fresh here rather than
     * read from the value cached in onCreate.
     */
    public final boolean isNetworkDisconnected() {
        return (NetworkMonitor.getSelfNetworkType(this) == 0);
    }

    /**
     * Compares the stored app name with the current app_name string. A blank stored name is simply
     * replaced. A different one first removes the shortcut under the old name, targeting
     * LoginActivity, and then stores the new name. Equal names change nothing.
     */
    public final void initShortcut() {
        if (StringUtils.isBlank(getAppName())) {
            saveAppName(getString(R.string.app_name));
        } else if (!getAppName().equals(getString(R.string.app_name))) {
            delShortcut(getAppName(), LoginActivity.class);
            saveAppName(getString(R.string.app_name));
        }
    }

    /**
     * Created by the field initializer, before onCreate runs, and registered in onCreate for
     * ACTION_LOCALE_CHANGED.
     */
    private BroadcastReceiver localeReceiver = new LocaleReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // Set early so that code reached later in onCreate can call getInstance.
        instance = this;

        ConstantUtils constantUtils = ConstantUtils.getInstance();
        // Each resource id is stored under a string key spelling its R name, and lookups through
        // ConstantUtils use those strings. The key R.string.fri holds R.string.friday.
        constantUtils.pushInt("R.string.mondy", R.string.mondy);
        constantUtils.pushInt("R.string.tuesday", R.string.tuesday);
        constantUtils.pushInt("R.string.wednesday", R.string.wednesday);
        constantUtils.pushInt("R.string.thursday", R.string.thursday);
        constantUtils.pushInt("R.string.fri", R.string.friday);
        constantUtils.pushInt("R.string.saturday", R.string.saturday);
        constantUtils.pushInt("R.string.weekday", R.string.weekday);
        constantUtils.pushInt("R.string.allclass", R.string.allclass);
        constantUtils.pushInt("R.string.msg_no_default", R.string.msg_no_default);
        constantUtils.pushInt("R.string.wushiyixia2", R.string.wushiyixia2);
        constantUtils.pushInt("R.string.wushiyixia", R.string.wushiyixia);
        constantUtils.pushInt("R.string.du", R.string.du);
        constantUtils.pushInt("R.string.mygrades_jrgk_nohistory", R.string.mygrades_jrgk_nohistory);
        constantUtils.pushInt("R.string.father", R.string.father);
        constantUtils.pushInt("R.string.mother", R.string.mother);
        constantUtils.pushInt("R.string.noClass", R.string.noClass);
        constantUtils.pushInt("R.string.downloadsuspend", R.string.downloadsuspend);
        constantUtils.pushInt("R.string.filenone", R.string.filenone);
        constantUtils.pushInt("R.string.fileprocess", R.string.fileprocess);

        // ftp错误码
        constantUtils.pushInt("R.string.ftperror", R.string.ftperror);
        constantUtils.pushInt("R.string.dirfail", R.string.dirfail);
        constantUtils.pushInt("R.string.ftperror", R.string.ftperror);
        constantUtils.pushInt("R.string.ftperror", R.string.ftperror);
        constantUtils.pushInt("R.string.ftperror", R.string.ftperror);

        // Base URLs stored under KEY_URL_* keys: one from AppUtils.getBbtsUrl, the production
        // constant, and one from resources.
        constantUtils.pushStr("KEY_URL_BBTS", AppUtils.getBbtsUrl());
        constantUtils.pushStr("KEY_URL_BBTM", AppUtils.PRODUCTION_URL);
        constantUtils.pushStr("KEY_URL_IBSS", getString(R.string.url_ibss));
        // 软引用
        constantUtils.pushObject("BitmapSoftReference", new HashMap<String, SoftReference<Drawable>>());

        KBMCLog.SHOW_LOG = true;

        // prefs becomes available only here, so preference-backed methods must not run earlier in
        // start-up.
        prefs = PreferenceManager.getDefaultSharedPreferences(TikidsApp.this);
        cacheManager = CacheManager.getInstance();

        // Reads every user from the global database, newest lastLoginTime first, and caches the
        // first one. The cached user is null when the query returns null or an empty list.
        List<User> lstUsers = new User().queryAll(CacheManager.getInstance().getGlobalReadableDatabase(), null, null,
                " lastLoginTime desc");
        int usercount = (lstUsers == null) ? 0 : lstUsers.size();
        cacheManager.setUser((usercount > 0) ? lstUsers.get(0) : null);

        // Runs after prefs is set, because initShortcut reads and writes the stored app name.
        initShortcut();
        // 屏幕休眠时间设为30分钟
        savedScreenTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        // The old timeout is saved first so restoreScreenTimeout can put it back. 30 * 60 * 1000
        // gives 1,800,000 ms.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30 * 60 * 1000);

        FileInfo.initFileBitmap(getResources());

        // Caches the network type at start-up.
        CacheManager.getInstance().setNetworkType(NetworkMonitor.getSelfNetworkType(TikidsApp.this));

        // Registers the handler that NetTask calls on an invalid session; it clears
        // sessionRequesting and restarts login with the failed task.
        NetTask.addOnSessionInvalidListener("", new SessionInvalidListener(this));
        // 监听语言环境变化
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        this.registerReceiver(localeReceiver, filter);
    }

    @Override
    public void onLowMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        NavigationBarUtils.forceNavigationButtons();
        super.onTerminate();
    }

    @Override
    public void onUpgradeGlobal(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions up to 67 get a full table creation instead of steps. Versions from 68 up to
        // newVersion - 1 get the chain from GlobalUpgradeBuilder. Example: old 68, new 69 builds
        // the single UserIsMsgUpgrade step. A null chain, which means no version in the range has
        // a step, is skipped.
        if (oldVersion <= 67) {
            this.initGlobalDBTables(db);
        } else if (oldVersion < newVersion) {
            UpgradeStep step;
            GlobalUpgradeBuilder builder = new GlobalUpgradeBuilder(this, (byte) 0);
            if ((step = builder.buildUpgrade(db, oldVersion, newVersion)) != null) {
                step.apply();
            }
        }
    }

    @Override
    public void onUpgradeUser(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 68 get every user table created; otherwise the UserUpgradeBuilder chain
        // is applied. Example: old 70, new 76 builds the steps for 76 down to 71.
        if (oldVersion < 68) {
            this.initUserDBTables(db);
        } else if (oldVersion < newVersion) {
            UpgradeStep step;
            UserUpgradeBuilder builder = new UserUpgradeBuilder(this, (byte) 0);
            step = builder.buildUpgrade(db, oldVersion, newVersion);
            step.apply();
        }
    }
}
