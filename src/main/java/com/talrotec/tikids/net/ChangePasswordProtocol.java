/*
 * Sends the old and new password for a change request; BaseProtocol.parseData reads the reply as
 * the msg string.
 */
package com.talrotec.tikids.net;

import java.util.HashMap;

/**
 * <p/>
 * 修改密码的协议类
 *
 */
public final class ChangePasswordProtocol extends BaseProtocol {

    /**
     * <p/>
     * 获取其协议ID
     *
     * @return 其协议ID
     */
    @Override
    public final int getPID() {
        return 32785;
    }

    @Override
    public final String packData(Object param) {
        // A param that is not a HashMap, including null, gets no password fields pushed, and only
        // the pack's current data is returned.
        if (param instanceof HashMap) {
            HashMap map = (HashMap) param;
            String oldpassword = (String) map.get("oldpassword");
            String newpassword = (String) map.get("newpassword");
            pack.pushStr("oldPwd", oldpassword);
            pack.pushStr("newPwd", newpassword);
        }

        return pack.getData();
    }
}
