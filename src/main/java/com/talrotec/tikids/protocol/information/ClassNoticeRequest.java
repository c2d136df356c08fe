/*
 * Requests the class notices for one class. packData records the class id and whether old data
 * should be dropped, and parseData relies on that state. parseData may first wipe the cached
 * notices, then parses and stores each returned item through ClassNoticeParser.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.ClassNoticeBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;

/**
 * 班级通知接收请求
 */
public final class ClassNoticeRequest extends BaseProtocol
{
    /**
     * 班级id
     */
    public String classId = null;

    /**
     * 是否需要覆盖旧的数据
     */
    public boolean isDeleteOldData = false;

    @Override
    public final int getPID()
    {
        return 0x6013;
    }

    @Override
    public final String packData(Object data)
    {
        if (data instanceof HashMap)
        {
            HashMap mp = (HashMap) data;
            // Old notices are cleared unless the caller's map contains the key _isDeleteOldData,
            // whatever its value; a missing key means true.
            isDeleteOldData = mp.get("_isDeleteOldData") == null;
            classId = (String) mp.get("classId");
            pack.pushStr("classId", classId);
        }
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        if (isDeleteOldData)
        {
            // 清空旧的数据
            ClassNoticeBean notice = new ClassNoticeBean();
            notice.deleteAll(CacheManager.getInstance().getReadableDatabase());
        }
        // Each element of the result list goes through ClassNoticeParser, which stores it as it is
        // read.
        return parse.parseList("result", new ClassNoticeParser(this));
    }
}
