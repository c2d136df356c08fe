/*
 * Process-wide holder of app settings: a lazily created singleton wraps private SharedPreferences
 * files and an in-memory key/value map, next to many mutable static fields and key-name constants.
 * Values put with the push methods live only in memory and are read back through the pop methods
 * or the URL getters, while the update flags and the current class uuid are persisted.
 * getCurrentClass resolves the class from memory, then the uuid stored for the logged-in user,
 * then the first class in the database, then a placeholder, and records the choice through
 * setCurrentClass. The first getInstance call must come after CacheManager has its application,
 * because the constructor opens the preference files through it.
 */
package com.talrotec.tikids.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.upload.UploadObserver;
import com.talrotec.tikids.utils.ClassMemberComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于存放全局设置及参数类
 */
public class ConstantUtils {
    public static UploadObserver historyActivityInstance;
    public static String alias = "";
    public static boolean isGoToMain;
    public static String situationSet = "";
    public static String syllabusSet = "";
    public static String recipeSet = "";
    public static String momentSet = "";
    public static String schoolInfoSet = "";
    public static String classInfoSet = "";
    public static String situationTemplateSet = "";
    public static final String RESORCE_URL = "url";// 配置信息资源文件地址存储字段
    public static final String VOICURL = "voicUrl";// 存储播放字段
    public static final String VOICUPLOADOP = "voicUploadOp";// 传输字段
    public static final String VOICDOWNPATH = "voicDownPath";// 存储下载路径
    public static String teacherResourcesUrl = "teacherResourcesUrl";
    public static final String FTPIP = "ftpip";
    public static final String FTPLOGIN = "ftplogin";
    public static final String FTPPASSWORD = "ftppassword";
    public static final String FTP_PATH_MOMENT = "moment/";
    public static final String FTP_PATH_GROW = "grow/";
    public static final String FTP_PATH_SCHOOLINFORM = "schoolInform/";
    public static final String FTP_PATH_COURSE = "course/";
    public static final String FTP_PATH_RECIPE = "recipe/";
    public static final String KEY_URL_BBTS = "KEY_URL_BBTS";
    public static final String KEY_URL_BBTM = "KEY_URL_BBTM";
    public static final String KEY_URL_IBSS = "KEY_URL_IBSS";
    public static final int USER_TYPE_TEACHER = 1;
    public static final int USER_TYPE_STUDENT = 0;
    public static String CC_NOTIFY_URL = "";
    public static int LETTERGROUPCOUNT = 0;
    /**
     * Created by the first getInstance call and reused for the rest of the process.
     */
    private static ConstantUtils instance = null;
    public static String userId;

    /**
     * File "_ConstantUtils"; holds the current class uuid per user, keyed as userId +
     * CLASSES_KEY_ID.
     */
    private SharedPreferences mPrefs;
    /**
     * File "autoUpdate"; holds the integer flags written by setIsUpdate.
     */
    private SharedPreferences autoUpdate;
    /**
     * In-memory only: everything pushed here is lost when the process ends.
     */
    private Map constants = null;
    private Classes CurrentClass;
    private SharedPreferences spforpad;
    public List selectStuList = new ArrayList();

    /**
     * Private so that instances come only from getInstance.
     */
    private ConstantUtils() {
        mPrefs = CacheManager.getInstance().getApplication()
                .getSharedPreferences("_ConstantUtils",
                        Context.MODE_PRIVATE);
        autoUpdate = CacheManager.getInstance().getApplication()
                .getSharedPreferences("autoUpdate", Context.MODE_PRIVATE);
        spforpad = CacheManager.getInstance().getApplication()
                .getSharedPreferences("spforpad", Context.MODE_PRIVATE);
        constants = new HashMap();
    }

    /**
     * Lazy creation with no locking; the first caller builds the instance.
     */
    public static ConstantUtils getInstance() {
        if (instance == null) {
            instance = new ConstantUtils();
        }

        return instance;
    }

    /**
     * For each uuid with no local UserInfo row, saves a stub whose _id and uuids are both the
     * uuid. Existing rows are left untouched, and a null list does nothing.
     */
    public static void syncUserInfo(List uuds) {
        int size = (uuds == null ? 0 : uuds.size());
        for (int i = 0; i < size; i++) {
            String uuid = (String) uuds.get(i);
            UserInfo userInfo = new UserInfo();
            userInfo.query(CacheManager.getInstance().getReadableDatabase(),
                    uuid);
            // A blank _id after the query means no row was found.
            if (StringUtils.isBlank(userInfo._id)) {
                userInfo._id = uuid;
                userInfo.uuids = uuid;
                userInfo.saveToDB(CacheManager.getInstance()
                        .getWritableDatabase());
            }
        }
    }

    /**
     * Persists the uuid under the current user's key before caching the object, so a later cold
     * start can restore it. A null class clears only the in-memory value and leaves the stored
     * uuid as it was.
     */
    public void setCurrentClass(Classes argclass) {
        if (argclass != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            // Requires a logged-in user bean; the key is userId + CLASSES_KEY_ID, e.g. "u1" gives
            // "u1CLASSES_KEY_ID".
            editor.putString(CacheManager.getInstance().getUserBean()
                    .getUserId()
                    + Classes.CLASSES_KEY_ID, argclass.fdUuId);
            editor.commit();
        }
        CurrentClass = argclass;

    }

    public void setIsUpdate(String key, int num) {
        SharedPreferences.Editor localEditor = autoUpdate.edit();

        localEditor.putInt(key, num);

        localEditor.commit();
    }

    public int getIsUpdate(String key) {
        // Missing keys read as 0, the same default getInt would give.
        int num = autoUpdate.contains(key) ? autoUpdate.getInt(key, 0) : 0;
        return num;
    }

    public void pushObject(String key, Object obj) {
        constants.put(key, obj);
    }

    public void pushStr(String key, String obj) {
        constants.put(key, obj);
    }

    public void pushInt(String key, int obj) {
        constants.put(key, obj);
    }

    public void pushBoolean(String key, boolean obj) {
        constants.put(key, obj);
    }

    /**
     * Treats the value stored under the key as an Android resource id; when popInt yields -1, an
     * empty string is returned instead of looking it up.
     */
    public String getResourcesString(String key) {
        int id = popInt(key);
        if (id == -1)
            return "";
        return CacheManager.getInstance().getApplication().getResources()
                .getString(id);
    }

    /**
     * Returns null for a key that was never pushed.
     */
    public Object popObject(String key) {
        return constants.get(key);
    }

    public String popString(String key) {
        return (String) constants.get(key);
    }

    public String getUrlBbts() {
        return (String) constants.get(KEY_URL_BBTS);
    }

    public String getUrlBbtm() {
        return (String) constants.get(KEY_URL_BBTM);
    }

    public String getUrlIbss() {
        return (String) constants.get(KEY_URL_IBSS);
    }

    /**
     * Only values stored as decimal strings parse, e.g. "42" gives 42; a missing key or any other
     * value yields -1.
     */
    public int popInt(String key) {
        int result = -1;
        try {
            result = Integer.parseInt((String) constants.get(key));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The key must have been stored with pushBoolean; an absent key fails while unboxing the null.
     */
    public boolean popBoolean(String key) {
        return (Boolean) constants.get(key);
    }

    /**
     * With a user logged in, the cached class is returned as is; otherwise a fresh "no class"
     * placeholder replaces CurrentClass on every call.
     */
    public Classes getCurrentClass() {
        if (CacheManager.getInstance().getUserBean() != null) {
            if (CurrentClass == null) {
                // Reads the uuid saved for this user; an empty default makes the query find
                // nothing.
                String mid = mPrefs.getString(CacheManager.getInstance()
                        .getUserBean().getUserId()
                        + Classes.CLASSES_KEY_ID, "");
                Classes classes = new Classes();
                classes.query(CacheManager.getInstance().getReadableDatabase(),
                        mid);
                // Falls back to the first class in the database, or to a placeholder with empty
                // ids and the "no class" text when the table is empty.
                if (StringUtils.isBlank(classes._id)) {// 如果为空就取第一个班级
                    List classeses = classes
                            .queryAll(CacheManager.getInstance()
                                    .getReadableDatabase());
                    if (classeses == null || classeses.size() == 0) {
                        classes.fdClassName = getResourcesString("R.string.noClass");
                        classes.fdUuId = "";
                        classes._id = "";
                    } else {
                        classes = (Classes) classeses.get(0);
                    }
                }
                // Persists even the placeholder, whose uuid is an empty string.
                setCurrentClass(classes);
            }
        } else {
            CurrentClass = new Classes();
            CurrentClass.fdClassName = getResourcesString("R.string.noClass");
            CurrentClass.fdUuId = "";
            CurrentClass._id = "";
        }
        return CurrentClass;
    }

    /**
     * @return the selectStuList
     */
    public List getSelectStu() {
        // Sorts the shared list in place on each call, so the order callers see changes with it.
        Collections.sort(selectStuList, new ClassMemberComparator());
        return selectStuList;
    }

    /**
     * @param _selectStuList
     *            the selectStuList to set
     */
    public void setSelectStu(List _selectStuList) {
        // A null or empty argument is ignored, so this method can't clear the selection.
        if (_selectStuList != null && _selectStuList.size() > 0) {
            selectStuList.clear();
            selectStuList.addAll(_selectStuList);
        }
    }

    /**
     * Finds the student whose mother or father user id equals uuid, or returns null when none
     * matches.
     */
    public Student getStudentIdByUuid(String uuid) {

        Student student = new Student();
        student.query(
                CacheManager.getInstance().getReadableDatabase(),
                " fdMaMaUserId=? or fdBaBaUserId=?",
                new String[] { uuid, uuid });

        if (StringUtils.isBlank(student._id)) {
            student = null;
        }
        return student;
    }

}
