/*
 * Lets UserListRequest write each user list element into the pack by casting it to UserInfo and
 * calling the bean's own packData.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IPackObject;
import com.framework.protocal.PPack;
import com.talrotec.tikids.bean.UserInfo;

final class UserInfoPacker implements IPackObject {
    final UserListRequest owner;

    UserInfoPacker(UserListRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void packObject(Object object, PPack pack) {
        ((UserInfo)object).packData(pack);
    }
}
