/*
 * Fetches this week's course timetable for a class and rebuilds the cached copy. packData stores
 * classId, and parseData then uses it to delete the class's cached courses before parsing. The
 * nested parse through SyllabusListParser and CourseItemParser stores the fresh courses; when none
 * arrive, seven placeholder days are saved instead.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.information.CoursReceiveBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本周课程接收
 */
public final class CourseTimetableRequest extends BaseProtocol
{
    /**
     * 班级id
     */
    String classId = "";

    /**
     * 课程列表
     */
    ArrayList listData;

    /**
     * 当前课程
     */
    CoursReceiveBean currentBean;

    /**
     * 生成并保存某一天的默认课程数据
     * 
     * @param week
     * @return
     */
    private CoursReceiveBean newDefaultData(String week)
    {
        CoursReceiveBean defaultBean = new CoursReceiveBean();
        // Each placeholder uses the day number as both _id and uuid, so day 3 is stored under key
        // 3; both the morning and afternoon content come from the same resource string.
        defaultBean._id = week;
        defaultBean.date = "";
        defaultBean.classId = classId;
        defaultBean.week = week;
        defaultBean.amContent = ConstantUtils.getInstance()
                .getResourcesString("R.string.msg_no_default");
        defaultBean.pmContent = ConstantUtils.getInstance()
                .getResourcesString("R.string.msg_no_default");
        defaultBean.sylClassId = defaultBean.classId;
        defaultBean.uuid = defaultBean._id;
        defaultBean.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return defaultBean;
    }

    @Override
    public final int getPID()
    {
        return 0x6012;
    }

    @Override
    public final String packData(Object data)
    {
        if (data instanceof HashMap)
        {
            HashMap mp = (HashMap) data;
            classId = (String) mp.get("classId");
            pack.pushStr("classId", classId);
        }
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        // 先删除旧本周课程数据
        CoursReceiveBean cours = new CoursReceiveBean();
        // packData must run first to set classId; with the initial empty classId only rows whose
        // classId is empty match.
        cours.deleteByWhereClause(CacheManager.getInstance()
                .getWritableDatabase(), "classId=?", new String[] { classId });
        // SyllabusListParser overwrites listData for each result element, so only the last
        // element's course list decides the fallback below.
        ArrayList list = parse.parseList("result", new SyllabusListParser(this));
        // 如果未获取到课程,则插入7个空数据
        if (listData == null || listData.size() <= 0)
        {
            // With no courses the caller gets an empty list, while the seven default days are
            // written to the database and not returned.
            list = new ArrayList();
            newDefaultData("1");
            newDefaultData("2");
            newDefaultData("3");
            newDefaultData("4");
            newDefaultData("5");
            newDefaultData("6");
            newDefaultData("7");
        }
        return list;
    }
}
