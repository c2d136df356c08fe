/*
 * Fetches forum data for the logged-in user with an empty request body, reads it into the cached
 * user bean from CacheManager, saves that bean to the database and returns the same object.
 */
package com.talrotec.tikids.net.forum;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.net.BaseProtocol;

public final class UserForumDataRequest extends BaseProtocol {
    public UserForumDataRequest() {
        super();
    }

    @Override
    public int getPID() {
        return 0x8010;
    }

    @Override
    public String packData(Object object) {
        return this.pack.getData();
    }

    @Override
    public Object parseData() {
        User user = ((User)CacheManager.getInstance().getUserBean());
        user.parseForumData(this.parse);
        user.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return user;
    }
}
