/*
 * Saves each synced private letter and counts it toward the owning request's unreadCount when its
 * sender differs from the current user.
 */
package com.talrotec.tikids.net.forum;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.forum.LetterBean;

final class PrivateLetterItemParser implements IParseObject {
    final PrivateLetterSyncRequest owner;

    PrivateLetterItemParser(PrivateLetterSyncRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object parseObject(PParse parse) {
        LetterBean letter = new LetterBean();
        letter.parseData(parse);
        letter.saveToDB(CacheManager.getInstance().getWritableDatabase());
        // letters not sent by the current user count as unread
        if(!letter.senderId.equals(CacheManager.getInstance().getUserBean().getUserId())) {
            ++this.owner.unreadCount;
        }

        return letter;
    }
}
