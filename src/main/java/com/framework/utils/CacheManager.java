/*
 * A process-wide singleton that holds shared app state: the Application and ApplicationHelper
 * references, the logged-in user, the network type and status, the image folder name, and lazily
 * fetched helpers for a per-user database and a global database. The database accessors only
 * return non-null after setAppHelper has been called, because both helpers are obtained from that
 * object on first use. setUser closes the per-user helper when the user changes or becomes null,
 * and the next access fetches a fresh one. Parameter rows and per-table sync timestamps are read
 * from and written to the per-user database. syncUpdateDatabase applies one server record to a
 * database as either a delete or a save.
 */
package com.framework.utils;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.framework.base.ibase.ApplicationHelper;
import com.framework.db.DBManger;
import com.framework.model.AbstractDBModel;
import com.framework.model.ParameterBean;
import com.framework.model.SyncTimeStampTableBean;
import com.framework.model.imodel.IUserBean;
import com.framework.protocal.PParse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 用来做缓存的管理
 *
 */

public class CacheManager {

    public static final String THUMBNAIL_DIRNAME = "thumbnail";
    public final static int THUMBNAIL_W = 103;   // 103
    public final static int THUMBNAIL_H = 65;    // 65
    public static final String HIDE = "hide";//添加这类型的文件夹对系统不可见
    /**
     * Resolved once when the class loads; getRootPath chooses between this and MOBILE_PATH each
     * time it is called.
     */
    private static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();// SD卡路径
    public static final String MOBILE_PATH = Environment.getDataDirectory().getAbsolutePath();// 手机路径

    /**
     * Default image folder name, used by getSdPhotoPath while no override has been set.
     */
    private static final String SD_PHOTO_PATH = "3iKids";//SD下应用放图片的文件夹

    public static final String KEY_PARAMETER_TYPE = "KEY_PARAMETER_TYPE";
    public static final String KEY_SELECTED_PARAM_ID = "KEY_SELECTED_PARAM_ID";
    public static final String KEY_SELECTED_PARAM_VALUE = "KEY_SELECTED_PARAM_VALUE";

    private static CacheManager instance;

    private CacheManager() {
    }

    /**
     * 创建instance实例，并对其初始化
     */
    public static CacheManager getInstance() {
        // Created on the first call, and every later call returns the same object, so all fields
        // below are shared by every caller.
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private Application app;

    /**
     * Fetched from appHelper.getCacheDBHelper on first use; clearDB closes it and sets it to null
     * so the next access fetches it again.
     */
    private DBManger dbHelper;// 用来操作的User对应的数据库

    /**
     * Fetched from appHelper.getGlobalDBHelper on first use; clearDB does not touch it.
     */
    private DBManger globalDbHelper;// 用来操作的全局数据库

    private ApplicationHelper appHelper; // application

    /**
     * setUser compares the incoming user against this value to decide whether the per-user
     * database must be closed.
     */
    public IUserBean userBean;// 存放登陆成功后的用户信息

    /**
     * Null means getSdPhotoPath falls back to SD_PHOTO_PATH.
     */
    private String sdPhotoPath = null;
    private int networkType = ConnectivityManager.TYPE_MOBILE;
    private int userNetStatus = 1;
    /**
     * Stays null until getParameterBeans first loads it; clearMapParameterBeans sets it back to
     * null to force a reload.
     */
    private Map<String, ParameterBean> mapParameterBeans;

    /**
     * @return 参数id与参数的对应表，首次调用时从数据库加载
     */
    private Map<String, ParameterBean> getParameterBeans() {
        // An empty table still leaves a non-null empty map, so the table is not queried again
        // until clearMapParameterBeans is called.
        if (mapParameterBeans == null) {
            mapParameterBeans = new HashMap<String, ParameterBean>();
            ParameterBean itemBean = new ParameterBean();
            // Reads every row of the parameter table from the per-user readable database.
            Cursor c = ParameterBean.queryAll(getReadableDatabase(), itemBean.getTableName());
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    itemBean = new ParameterBean();
                    itemBean.fillData(c);
                    // Each row is keyed by its _id, so if two rows share an id the later one
                    // replaces the earlier one.
                    mapParameterBeans.put(itemBean._id, itemBean);
                }
            }
            c.close();
        }
        return mapParameterBeans;
    }

    public static String getRootPath(){
        // If external storage is mounted, the external root is used; otherwise the data directory
        // is used.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 判断SD卡是否存在
        return sdCardExist?SD_PATH:MOBILE_PATH;
    }

    /**
     * dbhealper
     */
    private synchronized DBManger getDbHelper() {
        // Fetches only when appHelper is set and nothing is cached yet. While appHelper is null
        // this returns null, so getReadableDatabase and getWritableDatabase also return null.
        if (appHelper != null && dbHelper == null) {
            try {
                dbHelper = appHelper.getCacheDBHelper();
            } catch (Exception e) {
                // After a failure the field stays null, so the next call tries the fetch again.
                dbHelper = null;
                KBMCLog.d("FRAMEWORK CACHEOBJ", " MDBHELP is null!!!!!!!!!!1");
                e.printStackTrace();
            }
        }
        return dbHelper;
    }

    /**
     * application.getDBHealper
     */
    private synchronized DBManger getGlobalDbHelper() {
        // Same lazy rule as getDbHelper, applied to the global helper.
        if (appHelper != null && globalDbHelper == null) {
            try {
                globalDbHelper = appHelper.getGlobalDBHelper();
            } catch (Exception e) {
                globalDbHelper = null;
                KBMCLog.d("FRAMEWORK gDBhelp", " MDBHELP is null!!!!!!!!!!1");
                e.printStackTrace();
            }
        }
        return globalDbHelper;
    }

    /**
     * 关闭数据库
     */
    public void clearDB() {
        // Closes the helper and sets it to null; the next getDbHelper call fetches a new one from
        // appHelper.
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = null;
    }

    /**
     * clearMapParameterBeans
     */
    public void clearMapParameterBeans() {
        // The next getParameterValue call reloads the map from the database.
        mapParameterBeans = null;
    }

    /**
     * 用来取得图文绝对路径kbmc文件夹
     *
     * @param isPublic 是否为公共资料
     * @return
     */
    public String getAbsoluteKbmcPath(boolean isPublic) {
        // Builds root + separator + photo folder + separator, plus the user name and a separator
        // for private data. For example, root R, folder F and user u1 give "R/F/u1/". The result
        // always ends in a separator, so callers append file names directly.
        String result = null;
        try {
            String itemUserName = "";
            if (!isPublic) {
                // String.valueOf turns a null user name into "null". If no user is set,
                // getUserBean() returns null and the call throws, which the catch below handles.
                itemUserName = new StringBuilder(String.valueOf(getUserBean().getUserName())).append(File.separator).toString();
            }
            result = new StringBuilder(getRootPath())
                    .append(File.separator)
                    .append(getSdPhotoPath())
                    .append(File.separator)
                    .append(itemUserName)
                    .toString();
        } catch (Exception e) {
            // Any exception, such as having no user set, falls back to the public path with no
            // user folder.
            result = new StringBuilder(getRootPath())
                    .append(File.separator)
                    .append(getSdPhotoPath())
                    .append(File.separator)
                    .toString();
        }
        return result;
    }

    /**
     * getApplication
     *
     * @return
     */
    public Application getApplication() {
        return app;
    }

    /**
     * getApplicationHelper
     *
     * @return
     */
    public ApplicationHelper getApplicationHelper() {
        return appHelper;
    }

    /**
     * Global的可读数据库
     *
     * @return
     */
    public SQLiteDatabase getGlobalReadableDatabase() {
        // Returns null when the global helper cannot be obtained. The second getGlobalDbHelper
        // call returns the cached helper.
        return getGlobalDbHelper() == null ? null : getGlobalDbHelper().getReadableDatabase();
    }

    /**
     * Global的可写数据库
     *
     * @return
     */
    public SQLiteDatabase getGlobalWritableDatabase() {
        return getGlobalDbHelper() == null ? null : getGlobalDbHelper().getWritableDatabase();
    }

    /**
     * 得到网络类型
     *
     * @return
     */
    public int getNetworkType() {
        return this.networkType;
    }

    /**
     * @param fdParameterId fdParameterId
     * @return
     */
    public String getParameterValue(String fdParameterId) {
        // Returns "" when no parameter has this id.
        ParameterBean itemBean = getParameterBeans().get(fdParameterId);
        return itemBean != null ? itemBean.fdValue : "";
    }

    /**
     * 得到用户的可读数据库当DBManager有更新，得到仍是最新的数据库执行
     *
     * @return
     */
    public SQLiteDatabase getReadableDatabase() {
        // Returns null while no per-user helper is available, for example before setAppHelper or
        // when the fetch failed.
        return getDbHelper() == null ? null : getDbHelper().getReadableDatabase();
    }

    /**
     * 取得图片文件夹
     *
     * @return
     */
    public String getSdPhotoPath() {
        return sdPhotoPath == null ? SD_PHOTO_PATH : sdPhotoPath;
    }

    /**
     * 返回数据更新这一张表的时间戳
     *
     * @param db        SQLiteDatabase
     * @param tableName 表名
     * @return 更新的时间戳
     */
    public String getSyncUpdateTime(SQLiteDatabase db, String tableName) {
        // Uses "" as the other key, so it reads the same row that a save with an empty fdOtherKey
        // writes.
        return getSyncUpdateTime(db, tableName, "");
    }

    /**
     * 返回数据更新这一张表的时间戳
     *
     * @param db        SQLiteDatabase
     * @param tableName 表名
     * @param otherKey  保存的另外key
     * @return 更新的时间戳
     */
    public String getSyncUpdateTime(SQLiteDatabase db, String tableName, String otherKey) {
        SyncTimeStampTableBean itemSyncTimeStampTableBean = new SyncTimeStampTableBean();
        // Matches on both table name and other key. A missing row yields "", which callers can
        // treat as never synced.
        return itemSyncTimeStampTableBean.query(db, " fdTableName = ? AND fdOtherKey = ?", new String[]{tableName, otherKey})
                ? itemSyncTimeStampTableBean.updateTime
                : "";
    }

    /**
     * 返回数据更新这一张表的时间戳
     *
     * @param tableName 表名
     * @return 更新的时间戳
     */
    public String getSyncUpdateTime(String tableName) {
        // Reads from the per-user readable database.
        return getSyncUpdateTime(getReadableDatabase(), tableName, "");
    }

    /**
     * 得到当前缓存的用户信息
     *
     * @return
     */
    public IUserBean getUserBean() {
        return userBean;
    }

    /**
     * get网络状态
     */
    public int getUserNetStatus() {
        return userNetStatus;
    }

    /**
     * 得到用户的可写数据库
     *
     * @return
     */
    public SQLiteDatabase getWritableDatabase() {
        return getDbHelper() == null ? null : getDbHelper().getWritableDatabase();
    }

    /**
     * 保存最后一次更新某一表的时间戳
     *
     * @param db       SQLiteDatabase
     * @param itemBean SyncTimeStampTableBean
     */
    public void saveSyncUpdateTime(SQLiteDatabase db, SyncTimeStampTableBean itemBean) {
        // A null bean is ignored.
        if (itemBean != null) {
            SyncTimeStampTableBean da = new SyncTimeStampTableBean();
            // If a row for the same table and key already exists, its _id is reused so the save
            // overwrites that row.
            if (da.query(db, " fdTableName = ? AND fdOtherKey = ?", new String[]{itemBean.fdTableName, itemBean.fdOtherKey})) {
                itemBean._id = da._id;
            } else {
                // A new id is the table name followed by the other key; for example "tUser" with
                // key "" gives "tUser", and StringBuilder writes a null key as "null".
                itemBean._id = new StringBuilder(String.valueOf(itemBean.fdTableName))
                        .append(itemBean.fdOtherKey)
                        .toString();
            }
            itemBean.saveToDB(db);
        }
    }

    /**
     * 保存最后一次更新某一表的时间戳
     *
     * @param itemBean SyncTimeStampTableBean
     */
    public void saveSyncUpdateTime(SyncTimeStampTableBean itemBean) {
        // Writes to the per-user writable database.
        saveSyncUpdateTime(getWritableDatabase(), itemBean);
    }

    /**
     * 保存application
     *
     * @param app
     */
    public void setApp(Application app) {
        this.app = app;
    }

    /**
     * 保存applicationHelper
     *
     * @param applicationHelper
     */
    public void setAppHelper(ApplicationHelper applicationHelper) {
        this.appHelper = applicationHelper;
    }

    /**
     * 设置网络类型
     *
     * @param t
     */
    public void setNetworkType(int t) {
        this.networkType = t;
    }

    /**
     * 设置SD_PHOTO_PATH
     *
     * @param sdPhotoPath
     */
    public void setSdPhotoPath(String sdPhotoPath) {
        this.sdPhotoPath = sdPhotoPath;
    }

    /**
     * 设置登陆用户，判读不同的用户，如果切换了用户，关闭原有的数据库
     *
     * @param user
     */
    public void setUser(IUserBean user) {

        // Logging out (a null user) closes the per-user database, and the field below is then set
        // to null.
        if(user == null){
            clearDB();
        }else
        if (userBean != null && user != null) { // 判断用户是否一样
            // Names and ids are compared in lower case with null treated as "". For example
            // "Alice"/"ID1" against "alice"/"id1" counts as the same user, and the database stays
            // open.
            String oldName = userBean.getUserName() == null ? "" : userBean.getUserName().toLowerCase();
            String name = user.getUserName() == null ? "" : user.getUserName().toLowerCase();

            String oldId = userBean.getUserId() == null ? "" : userBean.getUserId().toLowerCase();
            String id = user.getUserId() == null ? "" : user.getUserId().toLowerCase();


            // A difference in either the name or the id closes the per-user database, so the next
            // access opens the new user's database.
            if (!(oldName.equals(name) && oldId.equals(id))) {
                clearDB();
            }
        }
        // The new user is stored in every branch.
        userBean = user;
    }

    /**
     * set网络状态
     */
    public void setUserNetStatus(int netstatus) {
        userNetStatus = netstatus;
    }

    /**
     * 保存应用更新数据库
     * @param db SQLiteDatabase
     * @param responseStream PParse
     * @param itemModel AbstractDBModel
     */
    public void syncUpdateDatabase(SQLiteDatabase db, PParse responseStream, AbstractDBModel itemModel) {
        syncUpdateDatabase(db, responseStream, itemModel, null);
    }
    /**
     * 保存应用更新数据库，operateCRUD为2时删除
     * @param db SQLiteDatabase
     * @param responseStream PParse
     * @param itemModel AbstractDBModel
     * @param keep 需要保留的字段
     */
    public void syncUpdateDatabase(SQLiteDatabase db,PParse responseStream, AbstractDBModel itemModel, Map keep) {
        // An operateCRUD value of 2 deletes the row with the model's _id; any other value saves
        // the model, passing the keep map through.
        if (responseStream.popInt("operateCRUD") == 2) {
            itemModel.deleteById(db, itemModel._id);
        } else {
            itemModel.saveToDB(db, keep);
        }
    }

    /**
     * 保存应用更新数据库
     * @param responseStream PParse
     * @param itemModel AbstractDBModel
     */
    public void syncUpdateDatabase(PParse responseStream, AbstractDBModel itemModel) {
        syncUpdateDatabase(responseStream, itemModel, null);
    }

    /**
     * 保存应用更新数据库
     * @param responseStream PParse
     * @param itemModel AbstractDBModel
     * @param keep 需要保留的字段
     */
    public void syncUpdateDatabase(PParse responseStream, AbstractDBModel itemModel, Map keep) {
        // Uses the per-user writable database.
        SQLiteDatabase db=getWritableDatabase();
        syncUpdateDatabase(db, responseStream, itemModel, keep);
    }
}
