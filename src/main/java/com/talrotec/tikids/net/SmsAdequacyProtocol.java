/*
 * Asks the server whether a class has enough SMS balance for a message of the given length, and
 * returns the reply's isAdequacy value.
 */
package com.talrotec.tikids.net;

import java.util.Map;

/**
 * <p/>
 * 查询短信余量的协议类<br>
 *
 */
public final class SmsAdequacyProtocol extends BaseProtocol {

    /**
     * <p/>
     * 获取其协议ID
     *
     * @return 其协议ID
     */
    @Override
    public final int getPID() {
        return 32790;
    }

    @Override
    public final String packData(Object param) {
        // Both map values must be Strings; any other type fails the cast with ClassCastException.
        Map map = (Map) param;

        String classId = (String) map.get("classId");

        String smsLength = (String) map.get("smsLength");

        pack.pushStr("classId", classId);
        pack.pushStr("smsLength", smsLength);

        return pack.getData();
    }

    @Override
    public final Object parseData() {
        return parse.popBoolean("isAdequacy");
    }
}
