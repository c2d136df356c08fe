/*
 * Parses one informTypeList element of the login response into an InformTypeBean and passes it,
 * with the parse state, to CacheManager.syncUpdateDatabase. It writes to the global writable
 * database rather than the getWritableDatabase used by the class and student parsers.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.InformTypeBean;

/*package*/final class InformTypeParser implements IParseObject {

    private final LoginProtocol protocol;

    /*package*/InformTypeParser(LoginProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final Object parseObject(PParse parse) {
        InformTypeBean item = new InformTypeBean();
        item.parseData(parse);
        //保存
        CacheManager.getInstance().syncUpdateDatabase(CacheManager.getInstance().getGlobalWritableDatabase(), parse, item);
        
        return item;
    }
}
