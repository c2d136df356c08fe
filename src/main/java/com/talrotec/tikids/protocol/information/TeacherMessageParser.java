/*
 * Parses one teacher-message item into a CommonTeacherMsgBean and saves it to the writable cache
 * database, setting no _id before the save.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;

final class TeacherMessageParser implements IParseObject
{
    final TeacherMessageRequest request;

    TeacherMessageParser(TeacherMessageRequest request)
    {
        this.request = request;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        CommonTeacherMsgBean teacherMsg = new CommonTeacherMsgBean();
        teacherMsg.parseData(parse);
        teacherMsg.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return teacherMsg;
    }
}
