/*
 * Reads the ccUser object of the login response into a CcUser, publishes its notifyUrl globally as
 * ConstantUtils.CC_NOTIFY_URL, keys the bean by userId and saves it.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.CcUser;
import com.talrotec.tikids.bean.ConstantUtils;

/*package*/final class CcUserParser implements IParseObject {

    private final LoginProtocol protocol;

    /*package*/CcUserParser(LoginProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final Object parseObject(PParse parse) {
        CcUser item = new CcUser();
        item.parseData(parse);

        ConstantUtils.CC_NOTIFY_URL = item.notifyUrl;

        // _id must be assigned before saveToDB so the saved row uses the server user id.
        item._id = item.userId;

        //保存
        item.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return item;
    }
}
