/*
 * Asks the server for the checked state of a batch of moments. packData keeps the caller's list
 * and sends its serverIds. parseData collects the reply into a serverId-to-entry map through
 * ServerIdParser, copies each matching flag onto its bean and saves it, then empties the kept
 * list.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精彩瞬间检查
 */
public final class MomentsCheckRequest extends BaseProtocol
{
    /**
     * 传入参数
     */
    List momentsList;

    @Override
    public final int getPID()
    {
        return 0x8012;
    }

    @Override
    public final String packData(Object data)
    {
        momentsList = (List) data;
        pack.packList("serverIdList", momentsList, new ServerIdPacker(this));
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        Map mp = new HashMap();
        // The returned list is ignored; the map filled by ServerIdParser carries the reply.
        parse.parseList("serverIdList", new ServerIdParser(this, mp));
        // 循环,设置FLAGS
        int iLen = momentsList == null ? 0 : momentsList.size();
        for (int i = 0; i < iLen; i++)
        {
            MomentsBean entry = (MomentsBean) momentsList.get(i);
            // Moments whose serverId is absent from the reply keep their flag and are not saved.
            ServerCheckEntry serverItem = (ServerCheckEntry) mp.get(entry.serverId);
            if (serverItem != null)
            {
                entry.checkedFlag = serverItem.checkedFlag;
                entry.saveToDB(CacheManager.getInstance().getWritableDatabase());
            }
        }
        // This clears the very list passed to packData, so the caller's list is empty afterwards.
        momentsList.clear();
        momentsList = null;
        return "";
    }
}
