package com.talrotec.tikids.net.forum;

import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;
import java.util.Map;

public final class LetterSendRequest extends BaseProtocol {
    LetterBean letter;
    Map replyIds;

    public LetterSendRequest() {
        super();
        this.letter = null;
        this.replyIds = new HashMap();
    }

    @Override
    public int getPID() {
        return 0x7013;
    }

    @Override
    public String packData(Object object) {
        this.letter = (LetterBean)object;
        this.letter.packSendData(this.pack);
        return this.pack.getData();
    }

    @Override
    public Object parseData() {
        if(StringUtils.isNotBlank(this.letter.content) && (this.letter.content.split("\u0001", 4)[1].equals("1"))) {
            com.analytics.agent.ErrorLogger.onEvent(CacheManager.getInstance().getApplication().getBaseContext(), "004", "\u5bb6\u56ed\u5171\u80b2\u8bed\u97f3");
        }

        this.replyIds.put("messageId", this.parse.popString("messageId"));
        this.letter.fdUuId = this.parse.popString("messageId");
        this.letter._id = this.letter.fdUuId;
        this.replyIds.put("letterGroupId", this.parse.popString("letterGroupId"));
        this.letter.groupId = this.parse.popString("letterGroupId");
        return this.tableName;
    }
}
