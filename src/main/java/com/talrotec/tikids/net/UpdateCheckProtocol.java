/*
 * Checks for an app update. It sends the terminal type and current version to getUrlBbtm instead
 * of the getUrlBbts used by BaseProtocol, and returns the updateData object built by
 * UpdateDataParser. It still inherits BaseProtocol's session requirement.
 */
package com.talrotec.tikids.net;

import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.UpdateDataBean;

import java.util.Map;

/**
 * <p/>
 * 检查版本更新的协议类
 *
 */
public final class UpdateCheckProtocol extends BaseProtocol {

    /**
     * <p/>
     * 获取其协议ID
     *
     * @return 其协议ID
     */
    @Override
    public final int getPID() {
        return 40961;
    }

    @Override
    public final String getUrl() {
        return ConstantUtils.getInstance().getUrlBbtm() + "/mobisync";
    }

    @Override
    public final String packData(Object param) {
        // Both values must be Strings; any other type fails the cast with ClassCastException.
        Map map = (Map) param;
        String fdTerminalType = (String) map.get("terminalType");
        String fdVersion = (String) map.get("version");
        pack.pushStr("terminalType", fdTerminalType);
        pack.pushStr("version", fdVersion);

        return pack.getData();
    }

    /**
     * <p/>
     * 解析具体数据。
     *
     * @return 具体数据内容
     */
    @Override
    public final Object parseData() {
        // The cast expects parseObject to return the UpdateDataBean that UpdateDataParser built.
        UpdateDataBean user = (UpdateDataBean) parse.parseObject("updateData", new UpdateDataParser(this));
        return user;
    }
}
