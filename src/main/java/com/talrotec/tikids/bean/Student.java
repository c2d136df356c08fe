/*
 * Represents a student as a rollbook entry that also carries profile, guardian and count fields,
 * and serves the IClassesOrStudent interface. After the inherited parsing, parseData copies fdUuId
 * into _id and derives currSelectDate from isFinish, so getId, equals and hashCode all rest on
 * fdUuId. getSendCount reads the local database through CacheManager to count today's moments or
 * reminds for the student, matching on _id. Calling parseData, or setting _id, is therefore needed
 * before the counts mean anything.
 */
package com.talrotec.tikids.bean;

import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Student extends RollbookBean implements IClassesOrStudent {

    public String fdImagePath;
    public String fdStuID;
    public String fdUuId;
    public String fdNum;
    public int isFinish;
    public String fdBirthDate;
    public String fdRuYuanDate;
    public String fdNationality;
    public String fdNation;
    public String fdUserId;

    public String fdAddress;
    public String fdSign;
    public String fdMemo;

    /** 监护人 **/
    public String fdBaBaName;
    public String fdMaMaName;
    public String fdBaBaTel;
    public String fdMaMaTel;
    public String fdMaMaUserId;
    public String fdBaBaUserId;
    public String villageName;

    public String fdEmail;
    public String fdHomePhone;
    public String fdEmergencyContact;
    public String fdEmergencyPhone;
    public int fdSex;

    /**
     * Set by parseData from isFinish: 1 when isFinish is 1, otherwise 2.
     */
    public int currSelectDate;
    public int todayRadioCount;
    public int todayImageCount;
    public int hebdomadRadioCount;
    public int hebdomadImageCount;
    public int allRadioCount;
    public int allImageCount;

    /**
     * Identity rests on fdUuId alone, with null matching null. The getClass check keeps instances
     * of any other class, subclasses included, from being equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        Student other = (Student) o;
        if (fdUuId == null) {
            if (other.fdUuId != null) {
                return false;
            }
        }
        else if (!fdUuId.equals(other.fdUuId)) {
            return false;
        }
        return true;
    }

    @Override
    public String getIcon() {
        return fdImagePath;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public int getIsFinish() {
        return isFinish;
    }

    /**
     * Returns 1 when either parent user id passes StringUtils.isNotBlank, and 0 when both fail.
     */
    @Override
    public int getIsmenber() {
        return StringUtils.isNotBlank(fdMaMaUserId) || StringUtils.isNotBlank(fdBaBaUserId)
                ? 1 : 0;
    }

    /**
     * Builds a new HashMap on each call, mapping field names to 0. A caller can change the
     * returned map without affecting later calls.
     */
    public Map getNotUpdateMap() {
        Map tempMap = new HashMap();
        tempMap.put("fdUuId", 0);
        tempMap.put("fdImagePath", 0);
        tempMap.put("isSelected", 0);
        tempMap.put("fdUserId", 0);
        tempMap.put("fdNum", 0);
        tempMap.put("fdSex", 0);
        tempMap.put("fdNationality", 0);
        tempMap.put("fdNation", 0);
        tempMap.put("fdBirthDate", 0);
        tempMap.put("fdRuYuanDate", 0);
        tempMap.put("fdBaBaName", 0);
        tempMap.put("fdMaMaName", 0);
        tempMap.put("fdBaBaTel", 0);
        tempMap.put("fdMaMaTel", 0);
        tempMap.put("fdAddress", 0);
        tempMap.put("fdSign", 0);
        tempMap.put("fdMemo", 0);
        tempMap.put("fdEmail", 0);
        tempMap.put("fdHomePhone", 0);
        tempMap.put("fdEmergencyContact", 0);
        tempMap.put("fdEmergencyPhone", 0);
        tempMap.put("villageName", 0);
        tempMap.put("fdStudentId", 0);
        tempMap.put("type", 0);
        tempMap.put("classesId", 0);
        tempMap.put("className", 0);
        tempMap.put("fdStudentId", 0);
        tempMap.put("inTime", 0);
        tempMap.put("outTime", 0);
        tempMap.put("isSubmit", 0);
        tempMap.put("fdStuID", 0);
        tempMap.put("isVacate", 0);
        tempMap.put("fdStuID", 0);
        tempMap.put("isSelect", 0);
        return tempMap;
    }

    /**
     * A type of 0 counts moments; any other value counts reminds. Both branches query with a LIKE
     * pattern built from _id, so a row matches when its id column contains _id anywhere. Both also
     * compare the first ten characters of a text column (SQL substr is 1-based) with
     * ScreenUtils.getCurrentDate(). The count stays 0 when the query returns null.
     */
    @Override
    public int getSendCount(int type) {
        int count = 0;
        if (type == 0) {
            MomentsBean bean1 = new MomentsBean();
            // Moments with sendStatus 2 are left out of the count. For example, three matching
            // rows today, one of which has sendStatus 2, give 2.
            List list = bean1.queryAll(CacheManager.getInstance().getReadableDatabase(),
                    "studentIds like ? and  substr(shootTime,1,10)=? and sendStatus != 2",
                    new String[] { "%" + _id + "%", ScreenUtils.getCurrentDate() });
            if (list != null) {
                count = list.size();
            }
        }
        else {

            RemindBean bean2 = new RemindBean();
            // For reminds, the date prefix is taken from _id rather than from a time column.
            List list = bean2.queryAll(CacheManager.getInstance().getReadableDatabase(),
                    "lStudentId like ? and  substr(_id,1,10)=?",
                    new String[] { "%" + _id + "%", ScreenUtils.getCurrentDate() });
            if (list != null) {
                count = list.size();
            }

        }
        return count;
    }

    public int getcurrSelectDate() {
        return currSelectDate;
    }

    /**
     * Hashes only fdUuId, matching equals. A null fdUuId gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fdUuId == null) ? 0 : fdUuId.hashCode());
        return result;
    }

    @Override
    public int isSelected() {
        return isSelect;
    }

    /**
     * Runs after the inherited parsing, so isFinish and fdUuId hold whatever that produced. For
     * example, isFinish 0 gives currSelectDate 2.
     */
    @Override
    public void parseData(PParse p) {
        super.parseData(p);
        if (isFinish == 1) {
            currSelectDate = 1;
        }
        else {
            currSelectDate = 2;
        }
        // Ties the inherited _id to fdUuId, which getId returns and getSendCount uses in its
        // queries.
        _id = fdUuId;
    }

    @Override
    public void setSelected(int selected) {
        isSelect = selected;
    }

}
