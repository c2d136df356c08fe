/*
 * Refreshes the private letters exchanged with one user, starting from an update time the caller
 * supplies. When the caller passes a non-empty "delete" value, every stored letter sent by or to
 * that user is removed before the reply's letters are parsed and stored. The server's new update
 * time is then saved under the table name and that user id.
 */
package com.talrotec.tikids.net.forum;

import android.text.TextUtils;

import com.framework.model.SyncTimeStampTableBean;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.ArrayList;
import java.util.Map;

public final class PrivateLetterRefreshRequest extends BaseProtocol {
    private boolean deleteFlag;
    private String userId;

    public PrivateLetterRefreshRequest() {
        super();
        this.deleteFlag = false;
        this.userId = "";
    }

    @Override
    public int getPID() {
        return 0x7017;
    }

    @Override
    public String packData(Object object) {
        Map params = (Map)object;
        this.userId = (String)params.get("userId");
        // The flag is kept in a field because parseData runs later on the same instance and needs
        // it; any non-empty string, even "false", turns deletion on.
        boolean delete = !TextUtils.isEmpty((String)params.get("delete"));
        this.deleteFlag = delete;
        this.pack.pushStr("updateTime", (String)params.get("updateTime"));
        this.pack.pushInt("reqPageNo", 0);
        this.pack.pushInt("reqPageCount", 0);
        this.pack.pushStr("userId", this.userId);
        return this.pack.getData();
    }

    @Override
    public Object parseData() {
        this.parse.popInt("pageCount");
        if(this.deleteFlag) {
            new LetterBean().deleteByWhereClause(CacheManager.getInstance().getWritableDatabase(), "senderId=? or receiverId=?", new String[]{this.userId, this.userId});
        }

        ArrayList letters = this.parse.parseList("privateLetterList", new PrivateLetterDeleteParser(this));
        String updateTime = this.parse.popString("updateTime");
        SyncTimeStampTableBean timeStamp = new SyncTimeStampTableBean();
        timeStamp.fdTableName = this.tableName;
        timeStamp.fdOtherKey = this.userId;
        timeStamp.updateTime = updateTime;
        CacheManager.getInstance().saveSyncUpdateTime(CacheManager.getInstance().getWritableDatabase(), timeStamp);
        return letters;
    }
}
