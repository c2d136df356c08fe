/*
 * Parses one class entry from the moments-save response into a Classes object and syncs it into
 * the cache database. The sync call also gets the request's parse object and a map naming five
 * class columns, each mapped to 0.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.Classes;

import java.util.HashMap;

final class ClassParser implements IParseObject
{
    final MomentsSaveRequest request;

    ClassParser(MomentsSaveRequest request)
    {
        this.request = request;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        Classes entry = new Classes();
        HashMap mp = new HashMap();
        mp.put("fdUuId", 0);
        mp.put("fdClassName", 0);
        mp.put("fdImagePath", 0);
        mp.put("lStudentCount", 0);
        mp.put("isSelected", 0);
        entry.parseData(parse);
        // The request's own parse object is passed here, not the per-item one this method
        // receives.
        CacheManager.getInstance().syncUpdateDatabase(CacheManager.getInstance()
                .getWritableDatabase(), request.parse, entry, mp);
        return entry;
    }
}
