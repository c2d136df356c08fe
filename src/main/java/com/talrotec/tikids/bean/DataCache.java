/*
 * In-memory app cache plus database helpers for classes, students, user info, follows and
 * roll-book records. A lazily created singleton holds per-session maps (student flow entries, the
 * combined class list, custom key/values) and one forum observer. clearData drops that instance so
 * the next getInstance starts empty, while static fields such as the activity references and the
 * current student live on. Most lookups go straight to the database through CacheManager's
 * readable or writable handle, and several helpers join ids or names into comma-separated strings.
 * Loading the class reads resources from CacheManager's application, so that application must be
 * ready first.
 */
package com.talrotec.tikids.bean;

import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.ResultCallback;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.forum.FollowBean;
import com.talrotec.tikids.bean.forum.IUserInfo;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.bean.upload.UploadObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataCache {
    public static final int USER_TYPE_TEACHER = 1;
    public static final int USER_TYPE_STUDENT = 0;
    /**
     * Filled only by putUserInfoCache; getUserInfo does not read from it.
     */
    private static final Hashtable userInfoCache = new Hashtable();
    public static UploadObserver momentActivityInstance;
    public static UploadObserver subMainActivityInstance;
    public static MainActivity mainActivityInstance;
    /**
     * Maps sex codes to display text; it is static but filled in the constructor, so it stays
     * empty until the first getInstance call.
     */
    public static final Hashtable SEXCACHE = new Hashtable();
    public static final int KEY_FIRST_NAV_OBSERVER = 0;
    public static final int KEY_SECOND_NAV_OBSERVER = 1;
    /**
     * Static, so setCurrentStudent's value is shared by every instance and survives clearData.
     */
    public static Student mygrades_remindhistory_currstu;
    public static ArrayList coursBeans = new ArrayList();
    /**
     * Resolved once at class load from the application's resources, so it keeps the language in
     * effect at that moment.
     */
    public static String KEY_SCHOOL_NAME = CacheManager.getInstance()
            .getApplication().getResources().getString(R.string.allclass);
    public static String KEY_SCHOOL_ID = "KEY_SCHOOL";
    private static DataCache instance = null;

    String currentLanguage;
    String language;

    public static final String ZH = "zh";

    public static final String EN = "en";

    /**
     * Student objects keyed by _id, kept for this instance only.
     */
    private Map studentFlow = new HashMap();

    private DataCache() {
       super();

        // Keys "0" and "1" map to the boy and girl texts and "3" maps to an empty string; each new
        // instance writes them again.
        SEXCACHE.put("0", CacheManager.getInstance().getApplication()
                .getString(R.string.boy));
        SEXCACHE.put("1", CacheManager.getInstance().getApplication()
                .getString(R.string.girl));
        SEXCACHE.put("3", "");
	}

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * Stores or replaces the entry for this student's _id.
     */
    public void syncStudentFlow(Student student) {
        studentFlow.put(student._id, student);
    }

    /**
     * Returns the cached object for the same _id, or the argument itself when none is cached.
     */
    public Student getStudentFlow(Student student) {
        Student _stu = (Student) studentFlow.get(student._id);
        return (_stu) != null ? _stu : student;
    }

    /**
     * Inserts a stub row, with _id and uuids set to the uuid, for each uuid that has no local
     * UserInfo; existing rows and a null list are left alone.
     */
    public static void syncUserInfo(List uuds) {
        int size = (uuds == null ? 0 : uuds.size());
        for (int i = 0; i < size; i++) {
            String uuid = (String) uuds.get(i);
            UserInfo userInfo = new UserInfo();
            userInfo.query(CacheManager.getInstance().getReadableDatabase(),
                    uuid);
            if (StringUtils.isBlank(userInfo._id)) {
                userInfo._id = uuid;
                userInfo.uuids = uuid;
                userInfo.saveToDB(CacheManager.getInstance()
                        .getWritableDatabase());
            }
        }
    }

    /**
     * True when no FollowBean row has this followId.
     */
    public static boolean isNotFollow(String followId) {
        FollowBean followBean = new FollowBean();
        followBean.query(CacheManager.getInstance().getReadableDatabase(),
                " followId = ?", new String[] { followId });
        return StringUtils.isBlank(followBean._id);
    }

    /**
     * Sets the user net status to 1 and drops the singleton, so studentFlow, allClasses, the
     * observer and custom values are rebuilt from scratch on the next getInstance.
     */
    public static void clearData() {
        CacheManager.getInstance().setUserNetStatus(1);
        instance = null;
    }

    /**
     * Only student-type holders are changed. With no user row, or a blank nickname, the default
     * nickname text is used; with no row the image path becomes "", otherwise it is the row's
     * headImages.
     */
    public static void setAdapterUserInfo(IUserInfo holder) {
        if (holder.getType() == USER_TYPE_STUDENT) {
            UserInfo info = DataCache.getUserInfo(holder.getUserId());
            if (StringUtils.isBlank(info._id)) {
                holder.setNickName(CacheManager.getInstance().getApplication()
                        .getResources()
                        .getString(R.string.defaultUserNickName));
                holder.setImagePath("");
            } else {
                if (StringUtils.isNotBlank(info.nickNames))
                    holder.setNickName(info.nickNames);
                else {
                    holder.setNickName(CacheManager.getInstance()
                            .getApplication().getResources()
                            .getString(R.string.defaultUserNickName));
                }
                holder.setImagePath(info.headImages);
            }
        }
    }

    public static void putUserInfoCache(UserInfo user) {
        DataCache.userInfoCache.put(user._id, user);
    }

    /**
     * Always queries the database; when no row matches, the returned object has a blank _id rather
     * than being null.
     */
    public static UserInfo getUserInfo(String uuid) {
        UserInfo u = new UserInfo();
        u.query(CacheManager.getInstance().getReadableDatabase(), uuid);
        return u;
    }

    /**
     * Returns every class row in the local database.
     */
    public static List getMyClasses() {
        return new Classes().queryAll(CacheManager.getInstance()
                .getReadableDatabase());
    }

    /**
     * Wipes all init records, roll-book entries and reminders together.
     */
    public void clearInitRollbookClass() {
        new RollbookInitRecord().deleteAll(CacheManager.getInstance()
                .getWritableDatabase());
        new RollbookBean().deleteAll(CacheManager.getInstance()
                .getWritableDatabase());

        new RemindBean().deleteAll(CacheManager.getInstance()
                .getWritableDatabase());

    }

    public List getAllRollbookRecord(Classes _class) {
        List res = new RollbookBean().queryAll(CacheManager.getInstance()
                .getReadableDatabase(), " classesId = ? ",
                new String[] { _class._id });
        return res;
    }

    /**
     * Same as getAllRollbookRecord but only rows whose isSubmit is 0.
     */
    public List getRollbookRecord(Classes _class) {
        List res = new RollbookBean().queryAll(CacheManager.getInstance()
                .getReadableDatabase(), " classesId = ? and isSubmit=0 ",
                new String[] { _class._id });
        return res;
    }

    /**
     * Indexes the class's roll-book rows by _id; a later row with the same _id replaces the
     * earlier one.
     */
    public Hashtable getRollbookStudent(Classes _class) {
        List res = getAllRollbookRecord(_class);
        int size = (res == null ? 0 : res.size());
        Hashtable ht = new Hashtable();
        for (int i = 0; i < size; i++) {
            RollbookBean rb = (RollbookBean) res.get(i);
            ht.put(rb._id, rb);
        }
        return ht;
    }

    public void updateInitRollbookClass(List _classes, String qRecordDay) {
        int size = (_classes == null ? 0 : _classes.size());
        for (int i = 0; i < size; i++) {
            RollbookInitRecord rbr = new RollbookInitRecord();
            rbr.qRecordDay = qRecordDay;
            rbr.qClassid = ((Classes) _classes.get(i))._id;
            // One id per class and day by concatenation, e.g. class "c1" and day "d5" give "c1d5".
            rbr._id = rbr.qClassid + rbr.qRecordDay;
            rbr.saveToDB(CacheManager.getInstance().getWritableDatabase());
        }
    }

    public List getInitRollbookClass(String qRecordDay) {
        List tmp = new RollbookInitRecord().queryAll(CacheManager
                .getInstance().getReadableDatabase(), " qRecordDay = ?",
                new String[] { qRecordDay });
        Map map = new HashMap();
        int size = (tmp == null ? 0 : tmp.size());
        for (int i = 0; i < size; i++) {
            RollbookInitRecord rbr = (RollbookInitRecord) tmp.get(i);
            map.put(rbr.qClassid, rbr);
        }
        List classes = DataCache.getInstance().getMyClasses();
        size = (classes == null ? 0 : classes.size());
        List classesFilter = new ArrayList();
        for (int i = 0; i < size; i++) {
            Classes temp = (Classes) classes.get(i);
            if (map.get(temp._id) != null)
                classesFilter.add(temp);
        }
        return classes;
    }

    /**
     * Students of the class, ordered by fdName.
     */
    public List getStudentByClassesId(Classes _class) {
        List tmp = new Student().queryAll(CacheManager.getInstance()
                .getReadableDatabase(), " classesId = ? ",
                new String[] { _class._id }, "fdName");
        return tmp;
    }

    /**
     * Builds a synthetic "all classes" entry whose _id and fdUuId are both KEY_SCHOOL_ID; it is
     * not read from the database.
     */
    public Classes getSchool() {
        Classes classes = new Classes();
        classes._id = KEY_SCHOOL_ID;
        classes.fdUuId = classes._id;
        classes.fdClassName = KEY_SCHOOL_NAME;
        return classes;
    }

    /**
     * Built once per instance with the school entry first, then the database classes; classes
     * added later appear only after clearData replaces the instance. Callers get the cached list
     * itself.
     */
    public List getAllClasses() {
        if (allClasses == null) {
            allClasses = new ArrayList();
            allClasses.add(this.getSchool());
            allClasses.addAll(getMyClasses());
        }
        return allClasses;
    }

    /**
     * Counts the class's students whose getIsmenber() is 1.
     */
    public static int getMemberCountByClassesId(Classes _class) {
        List res = DataCache.getInstance().getStudentByClassesId(_class);
        int count = 0;
        for (int i = 0; i < res.size(); i++) {
            Student student = (Student) res.get(i);
            if (student.getIsmenber() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the main activity's current class, or null when there is no main activity or it has
     * no class.
     */
    public static Classes getStudentClass(String uuid) {
        if (DataCache.mainActivityInstance == null
                || DataCache.mainActivityInstance.getCurrentClass() == null) {
            return null;
        } else {
            return DataCache.mainActivityInstance.getCurrentClass();
        }
    }

    public static String getStudentClassName(String uuid) {
        if (DataCache.mainActivityInstance == null
                || DataCache.mainActivityInstance.getCurrentClass() == null) {
            return "";
        } else {
            return DataCache.mainActivityInstance.getCurrentClass().fdClassName;
        }
    }

    public static String getCurrentClassStudent() {

        return (DataCache.mainActivityInstance == null
                || DataCache.mainActivityInstance.getCurrentClass() == null ? ""
                : DataCache.mainActivityInstance.getCurrentClass().fdUuId);
    }

    /**
     * Joins class ids, each in single quotes, with commas, e.g. ids a and b give "'a','b'"; no
     * classes gives "".
     */
    public static String getMyClassesIds() {
        StringBuilder sb = new StringBuilder();
        List tmp = getMyClasses();
        int size = (tmp == null ? 0 : tmp.size());
        for (int i = 0; i < size; i++) {
            Classes tClasses = (Classes) tmp.get(i);
            sb.append("'");
            sb.append(tClasses._id);
            sb.append("'");
            sb.append(",");
        }
        // Drops the trailing comma; the length check keeps an empty builder at length 0.
        sb.setLength(sb.length() != 0 ? sb.length() - 1 : 0);
        return sb.toString();
    }

    /**
     * Same join without quotes, e.g. "a,b".
     */
    public static String getMyClassesIdsFoFlow() {
        StringBuilder sb = new StringBuilder();
        List tmp = getMyClasses();
        int size = (tmp == null ? 0 : tmp.size());
        for (int i = 0; i < size; i++) {
            Classes tClasses = (Classes) tmp.get(i);
            sb.append(tClasses._id);
            sb.append(",");
        }
        sb.setLength(sb.length() != 0 ? sb.length() - 1 : 0);
        return sb.toString();
    }

    /**
     * Joins student _id values with commas; a null or empty list gives "".
     */
    public static String getStudentIds(List sl) {
        StringBuilder sb = new StringBuilder();
        int size = (sl == null ? 0 : sl.size());
        for (int i = 0; i < size; i++) {
            Student tstu = (Student) sl.get(i);
            sb.append(tstu._id);
            sb.append(",");
        }
        sb.setLength(sb.length() != 0 ? sb.length() - 1 : 0);
        return sb.toString();
    }

    /**
     * Joins student fdName values with commas the same way.
     */
    public static String getStudentsName(List sl) {
        StringBuilder sb = new StringBuilder();
        int size = (sl == null ? 0 : sl.size());
        for (int i = 0; i < size; i++) {
            Student tstu = (Student) sl.get(i);
            sb.append(tstu.fdName);
            sb.append(",");
        }
        sb.setLength(sb.length() != 0 ? sb.length() - 1 : 0);
        return sb.toString();
    }

    public void setCurrentStudent(Student student) {
        DataCache.mygrades_remindhistory_currstu = student;
    }

    public Student getCurrentStudent() {
        return DataCache.mygrades_remindhistory_currstu;
    }

    /**
     * Checks the default locale's display name, which the platform gives in that locale's own
     * language, e.g. a Chinese locale yields "中文" and so "zh"; any other locale gives "en".
     */
    public String getCurrentLanguage() {
        language = Locale.getDefault().getDisplayLanguage();
        if(language.indexOf("中文")!=-1) {
        	currentLanguage=ZH;
        }else{
        	currentLanguage=EN;
        }
        return currentLanguage;
    }

  //根据家长用户ID获取学生对象
    public Student getStudentIdByUuid(String uuid) {
       
    	 // Matches on either parent column, so one uuid can find a student through the mother or
    	 // the father.
    	 Student student=new Student();
    	 student.query(CacheManager.getInstance().getReadableDatabase(),
    			 " fdMaMaUserId=? or fdBaBaUserId=?",
                 new String[] { uuid, uuid });
    	 
    	 // A blank _id means no row matched, so null is returned instead of an empty Student.
    	 if(StringUtils.isBlank(student._id)){
    	 student=null;
    	 }
    	return student; 
    }
    

	/**
	 * Only one observer is held; registering again replaces it.
	 */
	private ResultCallback letterObserver = null;
	public void registerForumObserver(ResultCallback observer) {
		this.letterObserver = observer;
	}
	/**
	 * Sends a map with "currentStudent" and "sendType"; an observer must be registered first,
	 * because letterObserver is called without a null check.
	 */
	public void notifyFormUpadate(Student student, int flag) {
		Map param = new HashMap();
		param.put("currentStudent", student);
		param.put("sendType", flag);
		letterObserver.onResult(param);
	}
	public void unRegisterForumObserver() {
		this.letterObserver = null;
	}

	private List allClasses = null;
	private List myClasses = null;
	boolean languageIsChange = false;

	/**
	 * Per-instance store for arbitrary keys; clearData discards it along with the instance.
	 */
	private Map customCacheKeyValues = new HashMap();

	public void putCustomObject(Object key, Object ob) {
		this.customCacheKeyValues.put(key, ob);
	}

	public Object getCustomObjectByKey(Object key) {
		return this.customCacheKeyValues.get(key);
	}
}
