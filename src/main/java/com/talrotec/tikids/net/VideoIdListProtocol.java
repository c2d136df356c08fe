/*
 * Sends video ids as one string field and parses the videoIdList reply through CcStatusParser,
 * which saves each CcStatus; the returned list holds those statuses.
 */
package com.talrotec.tikids.net;

import java.util.List;

public final class VideoIdListProtocol extends BaseProtocol {

    /**
     * <p/>
     * 获取其协议ID
     *
     * @return 其协议ID
     */
    @Override
    public final int getPID() {
        return 24625;
    }

    @Override
    public final String packData(Object param) {
        // param must be a single String already joined by the caller; any other type fails the
        // cast.
        String videoIds = (String) param;
        pack.pushStr("videoIds", videoIds);
        return pack.getData();
    }

    @Override
    public final Object parseData() {
        List list = parse.parseList("videoIdList", new CcStatusParser(this));
        return list;
    }
}
