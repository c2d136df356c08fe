/*
 * Syncs the private letters with one user incrementally. packData records the user id and sends
 * the update time last saved for this table and user. parseData stores each letter through
 * PrivateLetterItemParser, saves the server's new update time under the same key, and returns how
 * many of the letters came from someone else.
 */
package com.talrotec.tikids.net.forum;

import com.framework.model.SyncTimeStampTableBean;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.Map;

public final class PrivateLetterSyncRequest extends BaseProtocol {
    /**
     * Starts at 0 for each instance and only grows during parsing, so reusing an instance adds to
     * the previous total.
     */
    int unreadCount;
    protected String userId;

    public PrivateLetterSyncRequest() {
        super();
        this.unreadCount = 0;
        this.userId = "";
    }

    @Override
    public int getPID() {
        return 0x7012;
    }

    @Override
    public String packData(Object object) {
        this.userId = (String)((Map)object).get("userId");
        String updateTime = CacheManager.getInstance().getSyncUpdateTime(CacheManager.getInstance().getReadableDatabase(), this.tableName, this.userId);
        this.pack.pushStr("updateTime", updateTime);
        this.pack.pushInt("reqPageNo", 0);
        this.pack.pushInt("reqPageCount", 0);
        this.pack.pushStr("userId", this.userId);
        return this.pack.getData();
    }

    @Override
    public Object parseData() {
        this.parse.popInt("pageCount");
        this.parse.parseList("privateLetterList", new PrivateLetterItemParser(this));
        String updateTime = this.parse.popString("updateTime");
        SyncTimeStampTableBean timeStamp = new SyncTimeStampTableBean();
        timeStamp.fdTableName = this.tableName;
        timeStamp.fdOtherKey = this.userId;
        timeStamp.updateTime = updateTime;
        CacheManager.getInstance().saveSyncUpdateTime(CacheManager.getInstance().getWritableDatabase(), timeStamp);
        return Integer.valueOf(this.unreadCount);
    }
}
