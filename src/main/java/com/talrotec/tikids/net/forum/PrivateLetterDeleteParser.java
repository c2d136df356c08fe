/*
 * Parses one private letter during a refresh and syncs it into the database; letters of type 0 are
 * stored with state 3 instead of the state they arrived with. PrivateLetterRefreshRequest calls it
 * only after any bulk delete has already run.
 */
package com.talrotec.tikids.net.forum;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.forum.LetterBean;

final class PrivateLetterDeleteParser implements IParseObject {
    final PrivateLetterRefreshRequest owner;

    PrivateLetterDeleteParser(PrivateLetterRefreshRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object parseObject(PParse parse) {
        LetterBean letterBean = new LetterBean();
        letterBean.parseData(parse);
        if(letterBean.type == 0) {
            letterBean.state = 3;
        }

        CacheManager.getInstance().syncUpdateDatabase(parse, letterBean);
        return letterBean;
    }
}
