/*
 * Turns each videoIdList element of a VideoIdListProtocol reply into a CcStatus, keys it by its
 * videoId and saves it to the writable database before returning it.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.CcStatus;

/*package*/final class CcStatusParser implements IParseObject {

    private final VideoIdListProtocol protocol;

    /*package*/CcStatusParser(VideoIdListProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final Object parseObject(PParse parse) {
        CcStatus item = new CcStatus();
        item.parseData(parse);
        // _id must be set before saveToDB so that the saved row is keyed by video id.
        item._id = item.videoId;
        //保存
        item.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return item;
    }
}
