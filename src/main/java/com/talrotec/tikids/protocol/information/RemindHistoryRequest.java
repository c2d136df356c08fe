/*
 * Fetches a class's health-status history. packData copies five values from the caller's map into
 * fields and into the pack. parseData returns the situationhisList entries, each cached by
 * RemindHistoryParser.
 */
package com.talrotec.tikids.protocol.information;

import com.talrotec.tikids.bean.information.RemindHistoryBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;

/**
 * 宝宝健康状况历史记录获取
 */
public final class RemindHistoryRequest extends BaseProtocol
{
    /**
     * 班级id
     */
    String classId = "";

    /**
     * 日期
     */
    String currentDate = "";

    /**
     * 类型
     */
    String templateType = "";

    /**
     * 学校Id
     */
    String schoolId = "";

    /**
     * 班级名称
     */
    String className2 = "";

    /**
     * 当前温馨提示
     */
    RemindHistoryBean historyBean;

    @Override
    public final int getPID()
    {
        return 0x6067;
    }

    @Override
    public final String packData(Object data)
    {
        if (data instanceof HashMap)
        {
            HashMap mp = (HashMap) data;
            classId = (String) mp.get("classId");
            pack.pushStr("classId", classId);
            // The map and wire keys are currentdate and templetype, spelled differently from the
            // fields they fill.
            currentDate = (String) mp.get("currentdate");
            pack.pushStr("currentdate", currentDate);
            templateType = (String) mp.get("templetype");
            pack.pushStr("templetype", templateType);
            schoolId = (String) mp.get("schoolId");
            pack.pushStr("schoolId", schoolId);
            // The className value from the map lands in className2 and is sent under className.
            className2 = (String) mp.get("className");
            pack.pushStr("className", className2);
        }
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        // historyBean is updated by the parser for each record during this call.
        return parse.parseList("situationhisList", new RemindHistoryParser(this));
    }
}
