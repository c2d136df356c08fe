/*
 * Parses a group's last letter, reports its type to the sync request through letterType, and syncs
 * the letter into the database.
 */
package com.talrotec.tikids.net.forum;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.bean.forum.LetterGroupBean;

final class LetterItemParser implements IParseObject {
    final LetterGroupItemParser owner;
    private final LetterGroupBean letterGroup;

    LetterItemParser(LetterGroupItemParser owner, LetterGroupBean letterGroup) {
        super();
        this.owner = owner;
        this.letterGroup = letterGroup;
    }

    @Override
    public Object parseObject(PParse parse) {
        LetterBean letterBean = new LetterBean();
        letterBean.parseData(parse);
        this.owner.owner.letterType = letterBean.type;
        // Content comes from the group, so whatever content the letter record itself carried is
        // replaced before saving.
        letterBean.content = this.letterGroup.lastLetterContent;
        CacheManager.getInstance().syncUpdateDatabase(parse, letterBean);
        return letterBean;
    }
}
