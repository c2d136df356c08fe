package com.talrotec.tikids.net;

import com.framework.protocal.AbstractAppProtocal;
import com.talrotec.tikids.bean.ConstantUtils;

/**
 * Defaults for every protocol here: session required, the mobisync endpoint, and the reply read as
 * the "msg" string.
 */
public abstract class BaseProtocol extends AbstractAppProtocal {

    /**
     * Sync table name: simple name of the concrete subclass, such as "LetterGroupSyncRequest", not
     * of this base class.
     */
    protected String tableName = this.getClass().getSimpleName() ;

    @Override
    public String getUrl() {
        return ConstantUtils.getInstance().getUrlBbts() + "/mobisync";
    }

    @Override
    public boolean isNeedsSession() {
        return true;
    }

    /**
     * <p/>
     * 解析具体数据。
     *
     * @return 具体数据内容
     */
    @Override
    public Object parseData() {
        return parse.popString("msg");
    }
}
