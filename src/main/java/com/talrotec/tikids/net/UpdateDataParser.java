/*
 * Turns the updateData object of an update-check reply into an UpdateDataBean, filled only by the
 * bean's own parseData and not saved to any database.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.talrotec.tikids.bean.UpdateDataBean;

/*package*/final class UpdateDataParser implements IParseObject {

    private final UpdateCheckProtocol protocol;

    /*package*/UpdateDataParser(UpdateCheckProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final Object parseObject(PParse parse) {
        UpdateDataBean item = new UpdateDataBean();
        item.parseData(parse);
        return item;
    }
}
