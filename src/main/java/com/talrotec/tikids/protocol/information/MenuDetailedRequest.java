/*
 * Requests the weekly menu details for a meal date and returns the list of day entries.
 * MenuDetailedParser stores each entry in the cache as it is read.
 */
package com.talrotec.tikids.protocol.information;

import com.talrotec.tikids.bean.information.MenuDetailedBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;

/**
 * 一周食谱详情接收
 */
public final class MenuDetailedRequest extends BaseProtocol
{
    /**
     * 日期
     */
    public String mealDate = null;

    @Override
    public final int getPID()
    {
        return 0x6011;
    }

    @Override
    public final String packData(Object data)
    {
        if (data instanceof HashMap)
        {
            HashMap mp = (HashMap) data;
            // Without a HashMap argument nothing is pushed and mealDate keeps its previous value.
            mealDate = (String) mp.get("mealDate");
            pack.pushStr("mealDate", mealDate);
        }
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        MenuDetailedBean menuDetail = new MenuDetailedBean();
        // No old rows are deleted first; each entry is synced under its week key.
        return parse.parseList("result", new MenuDetailedParser(this));
    }
}
