/*
 * Parses one health-status history record, keys it by fdUuId and syncs it into the cache database.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.RemindHistoryBean;

final class RemindHistoryParser implements IParseObject
{
    final RemindHistoryRequest request;

    RemindHistoryParser(RemindHistoryRequest request)
    {
        this.request = request;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        // The bean is published through the request's historyBean field, which holds the last
        // record parsed once the list is done.
        request.historyBean = new RemindHistoryBean();
        request.historyBean.parseData(parse);
        request.historyBean._id = request.historyBean.fdUuId;
        CacheManager.getInstance().syncUpdateDatabase(CacheManager.getInstance()
                .getWritableDatabase(), parse, request.historyBean);
        return request.historyBean;
    }
}
