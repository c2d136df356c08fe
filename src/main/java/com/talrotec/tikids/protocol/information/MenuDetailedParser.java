/*
 * Parses one day of the weekly menu into a MenuDetailedBean, keys it by its week value, wraps a
 * non-blank date for display and syncs the bean into the cache database.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.information.MenuDetailedBean;

final class MenuDetailedParser implements IParseObject
{
    final MenuDetailedRequest request;

    MenuDetailedParser(MenuDetailedRequest request)
    {
        this.request = request;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        MenuDetailedBean entry = new MenuDetailedBean();
        entry.parseData(parse);
        // _id takes the week value before week is turned into its string form; a null week would
        // become the text null.
        entry._id = entry.week;
        entry.week = "" + entry.week;
        // Blank dates stay unchanged; a date d becomes a line break followed by (d).
        if (StringUtils.isNotBlank(entry.date))
        {
            entry.date = "\n(" + entry.date + ")";
        }
        CacheManager.getInstance().syncUpdateDatabase(CacheManager.getInstance()
                .getWritableDatabase(), parse, entry);
        return entry;
    }
}
