/*
 * Saves one reminder-name parameter from the login response through
 * CacheManager.syncUpdateDatabase, keyed by its id joined to the login language. For example, id 3
 * under "en" becomes "3en", so the same id in two languages gives two distinct keys. It relies on
 * LoginProtocol.packData having set language.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.forum.RemindNameBean;

/*package*/final class RemindNameParser implements IParseObject {

    private final LoginProtocol protocol;

    /*package*/RemindNameParser(LoginProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final Object parseObject(PParse parse) {
    	RemindNameBean item = new RemindNameBean();
        item.parseData(parse);
        
        item._id = item.id+protocol.language;
        item.language = protocol.language;
        CacheManager.getInstance().syncUpdateDatabase(parse, item);
        
        return item;
    }
}
