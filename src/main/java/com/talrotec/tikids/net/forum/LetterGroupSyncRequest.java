/*
 * Syncs letter groups incrementally. The request sends the update time last saved for its table,
 * and the reply's groups are parsed, stored and returned while their user ids are gathered. Those
 * ids are then synced and their count is published, and the server's new update time is saved for
 * the next sync.
 */
package com.talrotec.tikids.net.forum;

import com.framework.model.SyncTimeStampTableBean;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.ArrayList;
import java.util.List;

public final class LetterGroupSyncRequest extends BaseProtocol {
    /**
     * Written by LetterItemParser and read by LetterGroupItemParser during parsing; it carries the
     * last letter's type from one to the other.
     */
    int letterType;

    public LetterGroupSyncRequest() {
        super();
    }

    @Override
    public int getPID() {
        return 0x7011;
    }

    @Override
    public String packData(Object object) {
        String updateTime = CacheManager.getInstance().getSyncUpdateTime(CacheManager.getInstance().getReadableDatabase(), this.tableName);
        this.pack.pushStr("updateTime", updateTime);
        this.pack.pushInt("reqPageNo", 0);
        this.pack.pushInt("reqPageCount", 0);
        return this.pack.getData();
    }

    @Override
    public Object parseData() {
        this.parse.popInt("pageCount");
        List userIds = new ArrayList();
        ArrayList letterGroups = this.parse.parseList("letterGroupList", new LetterGroupItemParser(this, userIds));
        ConstantUtils.syncUserInfo(userIds);
        ConstantUtils.LETTERGROUPCOUNT = userIds.size();
        String updateTime = this.parse.popString("updateTime");
        SyncTimeStampTableBean timeStamp = new SyncTimeStampTableBean();
        timeStamp.fdTableName = this.tableName;
        timeStamp.updateTime = updateTime;
        CacheManager.getInstance().saveSyncUpdateTime(CacheManager.getInstance().getWritableDatabase(), timeStamp);
        return letterGroups;
    }
}
