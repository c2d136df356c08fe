/*
 * Turns each parsed reminder-history record into a bean tagged with the student it was requested
 * for, saves it to the local database and returns it to the list parse run by
 * SituationResultProtocol.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.MygradesRemindHistoryBean;

final class MygradesRemindHistoryParser implements IParseObject
{
    final SituationResultProtocol request;
    private final String studentId;

    MygradesRemindHistoryParser(SituationResultProtocol request, String studentId)
    {
        this.request = request;
        this.studentId = studentId;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        MygradesRemindHistoryBean bean = new MygradesRemindHistoryBean();
        bean.parseData(parse);
        bean.fdStudentId = this.studentId;
        // The key is the student id with currentDate appended directly after it, with no separator
        // between them.
        bean._id = new StringBuilder(String.valueOf(bean.fdStudentId)).append(bean.currentDate).toString();
        bean.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return bean;
    }
}
