/*
 * Logs in and refreshes the local cache from the response. packData stores the language, user,
 * versions and the saveUserInfo flag on the instance, and sends the last sync timestamp for this
 * user and language. parseData must then run on the same instance: it fills that user, publishes
 * settings into ConstantUtils statics and preferences, and saves the user. When saveUserInfo
 * holds, it rebuilds classes, students, notify types and reminder texts through the nested parsers
 * and chooses the current class. Both paths save the CC user and store the new timestamp under the
 * key the request read.
 */
package com.talrotec.tikids.net;

import android.database.sqlite.SQLiteDatabase;

import com.framework.base.ibase.AbstractApplication;
import com.framework.model.SyncTimeStampTableBean;
import com.framework.utils.CacheManager;
import com.framework.utils.KBMCLog;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.RemindDictionaryBean;

import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * 登录的协议类
 *
 */
public final class LoginProtocol extends BaseProtocol {

    /**
     * Hides BaseProtocol.tableName, so the login sync timestamp is read and saved under "LOGIN"
     * rather than the class's simple name.
     */
    String tableName = "LOGIN" ;
    /**
     * Set by packData and used in the timestamp key; RemindNameParser also appends it to reminder
     * name ids.
     */
    String language = "";

    String version = "";
    String versionNo = "" ;
    /**
     * Holds the loginUser from packData's map; parseData fills this same object and returns it, so
     * packData must have run first.
     */
    User user;
    /**
     * <p/>
     * 默认选中的班级
     */
    Classes currentClass;

    /**
     * parseData reads this flag to decide whether the class, student, notify type and reminder
     * tables are rebuilt.
     */
    boolean saveUserInfo = true;

    String fatherText;
    String motherText;
    String noClassText;

    /**
     * The localized labels are read once, when the instance is built; noClassText names the
     * placeholder class chosen when the class list is empty.
     */
    public LoginProtocol() {
        fatherText = ConstantUtils.getInstance().getResourcesString("R.string.father");
        motherText = ConstantUtils.getInstance().getResourcesString("R.string.mother");
        noClassText = ConstantUtils.getInstance().getResourcesString("R.string.noClass");
    }

    /**
     * <p/>
     * 获取其协议ID
     *
     * @return 其协议ID
     */
    @Override
    public final int getPID() {
        return 32769;
    }

    @Override
    public final boolean isNeedsSession() {
        // Login is the only protocol in this package sent without a session; every other one
        // inherits true from BaseProtocol.
        return false;
    }

    @Override
    public final String packData(Object param) {

        // The language is captured here because it is part of the timestamp key in both packData
        // and parseData.
        language = ((AbstractApplication)CacheManager.getInstance().getApplication()).getCurrentLanguage();

        HashMap map = (HashMap) param;
        //KEY_NOT_SAVE_USERSINFO 为 "false" 时，不同步班级、学生等数据
        String isNotSaveUserInfo = (String) map.get("KEY_NOT_SAVE_USERSINFO");
        // A missing key or any other value keeps the sync on: null gives true, "true" gives true,
        // and only "false" gives false.
        saveUserInfo = isNotSaveUserInfo == null || !isNotSaveUserInfo.equals("false");

        // This must be non-null, because its userName is dereferenced just below.
        user = (User) map.get("loginUser");

        // The key is the user name joined to the language, so "t01" and "en" give "t01en", and
        // each user and language pair keeps its own timestamp.
        String updateTime = CacheManager.getInstance().getSyncUpdateTime(CacheManager.getInstance().getGlobalReadableDatabase(),
        								tableName, user.userName+language);
        pack.pushStr("updateTime", updateTime);
        pack.pushStr("userName", user.userName);

        pack.pushStr("password", user.password);
        //这里设置直译状态
        pack.pushStr("translation", VersionRequest.translation);

        version = (String) map.get("version");
        pack.pushStr("version", version);

        versionNo = (String) map.get("versionNo");
        pack.pushStr("versionNo", versionNo);

        pack.pushStr("deviceID", (String) map.get("deviceID"));

        return pack.getData();
    }

    /**
     * <p/>
     * 解析具体数据。
     *
     * @return 具体数据内容
     */
    @Override
    public final Object parseData() {
        // The server id becomes fdUuId, ConstantUtils.userId and the local _id, all on the user
        // object passed to packData.
        user.fdUuId = parse.popString("userId");
        
        ConstantUtils.userId = user.fdUuId;
        
        user.teacherId = parse.popString("teacherId");

        user._id = user.fdUuId;

        user.serverimagePath = parse.popString("fdImagePath") ;

        user.schoolId = parse.popString("schoolId");
        
        String fdScore = parse.popString("fdScore") ;
        String popFdScore;
        
        // This drops the fractional part, so "87.6" becomes 87 and then "87". A missing or
        // non-numeric score makes parseFloat throw NullPointerException or NumberFormatException,
        // and the raw field is used instead.
        try {
        	popFdScore = (int)Float.parseFloat(fdScore)+"" ;
        }catch (Exception e) {
        	popFdScore = parse.popString("fdScore");
		}

        user.fdScore = popFdScore;

        user.teacherName = parse.popString("teacherName");

        user.situationTemplateSet = parse.popInt("situationTemplateSet") + "";
        
        user.isMsg = parse.popInt("isSms");

        // SituationResultProtocol later turns this string back into an int with Integer.parseInt.
        ConstantUtils.situationTemplateSet = user.situationTemplateSet;
        user.situationSet = parse.popString("situationSet");
        ConstantUtils.situationSet = user.situationSet;
        user.syllabusSet = parse.popString("syllabusSet");
        ConstantUtils.syllabusSet = user.syllabusSet;
        user.recipeSet = parse.popString("recipeSet");
        ConstantUtils.recipeSet = user.recipeSet;
        user.momentSet = parse.popString("momentSet");
        ConstantUtils.momentSet = user.momentSet;
         
        user.schoolInfoSet = parse.popString("schoolInfoSet");
        ConstantUtils.schoolInfoSet = user.schoolInfoSet;
        user.classInfoSet = parse.popString("classInfoSet");
        ConstantUtils.classInfoSet = user.classInfoSet;
        
        // This handles the raw fallback above: a blank score or the literal "null" becomes "0",
        // while a text such as "abc" is kept as it is.
        if(StringUtils.isBlank(user.fdScore) || user.fdScore.equals("null")){
        	user.fdScore = "0";
        }

        CacheManager.getInstance().setUser(user);

        SQLiteDatabase db = CacheManager.getInstance().getWritableDatabase();
        
        // A non-blank alias gets a trailing underscore, so "cls" becomes "cls_"; a blank alias
        // becomes the empty string.
        ConstantUtils.alias = parse.popString("alias");
        if(StringUtils.isBlank(ConstantUtils.alias)){
        	ConstantUtils.alias = "";
        }else{
        	ConstantUtils.alias += "_";
        }
        
        //沿用本地已保存的粉丝、关注、私信、话题数
        User oldUser = new User();
        // This must run before user.saveToDB below writes the row with the same _id; the four
        // counters are not read from this response.
        oldUser.query(db, user._id);
        user.myFansCount = oldUser.myFansCount;
        user.myFollowCount = oldUser.myFollowCount;
        user.myLetterCount = oldUser.myLetterCount;
        user.myTopicCount = oldUser.myTopicCount;

        user.saveToDB(db);

        // Server addresses and FTP details go to preferences rather than the database, each popped
        // from the response under its own key.
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs(ConstantUtils.teacherResourcesUrl, parse.popString("fdTeacherResourcesUrl"));
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs("voicUrl", parse.popString("voiceServerUrl"));
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs("voicDownPath", parse.popString("voiceDownPath"));
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs("voicUploadOp", parse.popString("voiceUploadOp"));
        
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs("ftpip", parse.popString("ftpip"));
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs("ftplogin", parse.popString("ftplogin"));
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs("ftppassword", parse.popString("ftppassword"));
        CacheManager.getInstance().getApplicationHelper().pushStringToPrefs("url", parse.popString("url"));
        
        KBMCLog.d("fileurl " + parse.popString("url"));

        if (saveUserInfo) {
            new Classes().deleteAll(CacheManager.getInstance().getWritableDatabase());
            new Student().deleteAll(CacheManager.getInstance().getWritableDatabase());

            // 通知类型
            parse.parseList("informTypeList", new InformTypeParser(this));

            // This buffer is shared with ClassListParser, which appends 'id', for each saved
            // class.
            StringBuffer sb = new StringBuffer();
            List list = parse.parseList("classList", new ClassListParser(this, sb));
            // An empty buffer means no class was parsed, and the delete is skipped; otherwise the
            // trailing comma is cut before the IN list is built.
            if (sb.length() > 0) {
                //删除不在本次同步列表中的班级
                sb.setLength(sb.length() - 1);
                new Classes().deleteByWhereClause(CacheManager.getInstance().getWritableDatabase(),
                        "_id not in (" + sb.toString() + ")", null);
            }
            
            ConstantUtils.getInstance().setCurrentClass(null);
            
            // chooseCurrentClass runs when there is no current class, or when the current class is
            // not in the new list.
            if (ConstantUtils.getInstance().getCurrentClass() == null) {
            	//设置默认选中的班级
            	chooseCurrentClass(list);

            } else {
            	if(!list.contains(ConstantUtils.getInstance().getCurrentClass())){
            		chooseCurrentClass(list);
                }

            }
            
            RemindDictionaryBean bean;
            
            bean = new RemindDictionaryBean() ;
            // Clears the reminder dictionary once. Sixteen entries follow, each saved under an _id
            // equal to the response key it is read from.
            bean.deleteAll(db);
            bean._id = "eat";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "eat1";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "eat2";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "eat3";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            
            bean = new RemindDictionaryBean() ;
            bean._id = "sleep";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "sleep1";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "sleep2";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "sleep3";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            
            bean = new RemindDictionaryBean() ;
            bean._id = "study";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "study1";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "study2";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            bean = new RemindDictionaryBean() ;
            bean._id = "study3";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            
            bean = new RemindDictionaryBean() ;
            bean._id = "dres";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            
            bean = new RemindDictionaryBean() ;
            bean._id = "grow";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            
            bean = new RemindDictionaryBean() ;
            bean._id = "exception";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            
            bean = new RemindDictionaryBean() ;
            bean._id = "offer";
            bean.lContent = parse.popString(bean._id);
            bean.saveToDB(db);
            
            //提醒名称参数列表
            parse.parseList("parameterList", new RemindNameParser(this));
            
        } else {
            // Without the sync, no class list is parsed, so the current class is cleared and left
            // unset here.
            ConstantUtils.getInstance().setCurrentClass(null);

        }

        // This is parsed on both paths, so CC user data and CC_NOTIFY_URL refresh even when class
        // sync is off.
        parse.parseObject("ccUser", new CcUserParser(this));

        // The timestamp is stored under the same table name and user-plus-language key that
        // packData read, so the next login sends it.
        String ts = parse.popString("updateTime");
        SyncTimeStampTableBean syncTable = new SyncTimeStampTableBean();
        syncTable.fdTableName = tableName;
        syncTable.fdOtherKey = user.userName + language;
        syncTable.updateTime = ts;
        CacheManager.getInstance().saveSyncUpdateTime(CacheManager.getInstance().getGlobalWritableDatabase(), syncTable);

        return user;
    }

    /**
     * Picks the class a session starts on. With a non-empty list it uses currentClass when set, or
     * else the first class. For a null or empty list it uses a new Classes named with the
     * localized no-class label.
     */
    private void chooseCurrentClass(List list) {
    	Classes classes = new Classes() ;

        if (list != null && list.size() > 0) {
        	
        	if(currentClass == null) {
        		classes = (Classes) list.get(0);	        		
        	} else {
        		classes = currentClass;
        	}
        	
        } else {
        	classes.fdClassName = noClassText;
        }
        
        ConstantUtils.getInstance().setCurrentClass(classes);
    }
}
