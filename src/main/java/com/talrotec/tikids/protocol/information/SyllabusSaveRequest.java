/*
 * Sends a class's syllabus for saving: classId and actionDate from the caller's map, then
 * syllabusList with each element serialised by SyllabusItemPacker.
 */
package com.talrotec.tikids.protocol.information;

import java.util.List;
import java.util.Map;

import com.talrotec.tikids.net.BaseProtocol;

/**
 * 本周课程表保存
 */
public final class SyllabusSaveRequest extends BaseProtocol
{
    @Override
    public final int getPID()
    {
        return 0x8003;
    }

    @Override
    public final String packData(Object data)
    {
        // The argument must be a Map; no type check is done before the cast.
        Map mp = (Map) data;
        String classId = (String) mp.get("classId");
        String actionDate = (String) mp.get("actionDate");
        pack.pushStr("classId", classId);
        pack.pushStr("actionDate", actionDate);
        List cours = (List) mp.get("syllabusList");
        pack.packList("syllabusList", cours, new SyllabusItemPacker(this));
        return pack.getData();
    }
}
