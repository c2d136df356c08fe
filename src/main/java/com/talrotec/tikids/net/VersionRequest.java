/*
 * Sends a version check to the mobisync address without a session. packData writes the static
 * translation tag plus the caller's version and versionNo, and parseData returns the server's url,
 * remark, serviceVersion and serviceVersionNo in a new HashMap.
 */
package com.talrotec.tikids.net;

import com.talrotec.tikids.bean.ConstantUtils;

import java.util.HashMap;

public final class VersionRequest extends BaseProtocol {
    String version;
    /**
     * Public and static, so changing it alters the tag sent by every later version request.
     */
    public static String translation;
    String versionNo;

    static {
        VersionRequest.translation = "3iAndroid";
    }

    public VersionRequest() {
        super();
        this.version = "";
        this.versionNo = "";
    }

    @Override
    public int getPID() {
        return 12307;
    }

    @Override
    public String getUrl() {
        return String.valueOf(ConstantUtils.getInstance().getUrlBbtm()) + "/mobisync";
    }

    @Override
    public boolean isNeedsSession() {
        return false;
    }

    @Override
    public String packData(Object object) {
        // An argument that is not a HashMap, including null, pushes nothing, and the version
        // fields keep their empty-string defaults.
        if(object instanceof HashMap) {
            HashMap map = (HashMap)object;
            this.pack.pushStr("translation", VersionRequest.translation);
            this.version = (String)map.get("version");
            this.pack.pushStr("version", this.version);
            this.versionNo = (String)map.get("versionNo");
            this.pack.pushStr("versionNo", this.versionNo);
        }

        return this.pack.getData();
    }

    @Override
    public Object parseData() {
        HashMap map = new HashMap();
        String url = this.parse.popString("url");
        String remark = this.parse.popString("remark");
        String serviceVersion = this.parse.popString("serviceVersion");
        String serviceVersionNo = this.parse.popString("serviceVersionNo");
        map.put("url", url);
        map.put("remark", remark);
        map.put("serviceVersion", serviceVersion);
        map.put("serviceVersionNo", serviceVersionNo);
        return map;
    }
}
