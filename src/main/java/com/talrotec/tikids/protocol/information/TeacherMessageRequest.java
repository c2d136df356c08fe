/*
 * Fetches a school's teacher messages and replaces the cached set. packData sends the schoolId
 * from the caller's map. parseData deletes every stored message, then saves each teacherMsgList
 * item through TeacherMessageParser.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;

/**
 * 老师留言请求类
 * 
 */
public final class TeacherMessageRequest extends BaseProtocol
{
    /**
     * 当前学校Id
     */
    String schoolId = "";

    @Override
    public final int getPID()
    {
        return 0x8013;
    }

    @Override
    public final String packData(Object data)
    {
        if (data instanceof HashMap)
        {
            HashMap mp = (HashMap) data;
            schoolId = (String) mp.get("schoolId");
            pack.pushStr("schoolId", schoolId);
        }
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        // 删除旧内容
        CommonTeacherMsgBean teacher = new CommonTeacherMsgBean();
        // The delete runs before parsing, so an empty reply leaves no cached messages.
        teacher.deleteAll(CacheManager.getInstance().getWritableDatabase());
        return parse.parseList("teacherMsgList", new TeacherMessageParser(this));
    }
}
