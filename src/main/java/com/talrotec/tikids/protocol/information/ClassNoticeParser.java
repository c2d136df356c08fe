/*
 * Turns one class-notice item from the response into a ClassNoticeBean. It keys the local row by
 * the notice uuid and writes the bean to the writable cache database before returning it to the
 * list parse in ClassNoticeRequest.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.ClassNoticeBean;

import java.util.HashMap;

final class ClassNoticeParser implements IParseObject
{
    final ClassNoticeRequest request;

    ClassNoticeParser(ClassNoticeRequest request)
    {
        this.request = request;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        HashMap mp = new HashMap();
        // The extra map passed to saveToDB pairs isRead with the string 1.
        mp.put("isRead", "1");
        ClassNoticeBean entry = new ClassNoticeBean();
        entry.parseData(parse);
        // Using uuid as _id gives a notice that arrives again the same row key.
        entry._id = entry.uuid;
        entry.saveToDB(CacheManager.getInstance().getWritableDatabase(), mp);
        return entry;
    }
}
