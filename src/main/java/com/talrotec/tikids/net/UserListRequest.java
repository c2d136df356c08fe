/*
 * Requests the user list from the getUsers.action address without a session. The outgoing list is
 * packed element by element through UserInfoPacker, and the reply is parsed through UserInfoParser
 * only when rtnCode is 1; any other code returns an empty list and stores nothing.
 */
package com.talrotec.tikids.net;

import com.talrotec.tikids.bean.ConstantUtils;

import java.util.ArrayList;
import java.util.List;

public final class UserListRequest extends BaseProtocol {
    public UserListRequest() {
        super();
    }

    @Override
    public int getPID() {
        return 0;
    }

    @Override
    public String getUrl() {
        return String.valueOf(ConstantUtils.getInstance().getUrlIbss()) + "getUsers.action";
    }

    @Override
    public boolean isNeedsSession() {
        return false;
    }

    @Override
    public String packData(Object object) {
        this.pack.packList("userlist", ((List)object), new UserInfoPacker(this));
        return this.pack.getData();
    }

    @Override
    public Object parseData() {
        ArrayList emptyList = new ArrayList();
        if(this.parse.popInt("rtnCode") == 1) {
            return this.parse.parseList("userlist", new UserInfoParser(this));
        }

        return emptyList;
    }
}
