/*
 * Holds the logged-in user's account, school, teacher and settings fields. It implements IUserBean
 * by returning fdUuId as the user id, userName as the name and null as the photo path.
 * parseForumData fills the four forum counters in a separate parse step.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;
import com.framework.model.imodel.IUserBean;
import com.framework.protocal.PParse;

/**
 * 用户对象
 * 
 */
public class User extends AbstractModel implements IUserBean {

    /**
     * Always null, so callers going through IUserBean get no photo path from this class.
     */
    @Override
    public String getPhotoPath() {
        return null;
    }

    public String fdScore;
    public String fdUuId;
    public String userName;
    public String nickName;
    public String password;
    public String schoolId;

    public String teacherName;
    public String teacherId;

    // 是否保存密码
    public int isSavePwd;
    public int isMsg = 0;// 来信标识

    public long lastLoginTime;

    // 海聊板块
    public int myTopicCount; // 我的圈子
    public int myFollowCount; // 关注的人
    public int myFansCount; // 我的粉丝
    public int myLetterCount; // 私信

    public String serverimagePath;
    public String classInfoSet;
    public String schoolInfoSet;
    public String syllabusSet;
    public String situationSet;
    public String recipeSet;
    public String momentSet;
    public String situationTemplateSet;
    // kept off the saved row, so the typed password never reaches the database
    public transient String op;

    @Override
    public String getUserId() {
        return fdUuId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * Reads each of the four counters by a key of the same name; every other field stays as it
     * was.
     */
    public void parseForumData(PParse p) {
        myTopicCount = p.popInt("myTopicCount");
        myFollowCount = p.popInt("myFollowCount");
        myFansCount = p.popInt("myFansCount");
        myLetterCount = p.popInt("myLetterCount");
    }

    public String getFdScore() {
        return fdScore;
    }

    public String getTeacherName() {
        return teacherName;
    }

}
