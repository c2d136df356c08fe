/*
 * Packs attendance records into the request body from a parameter map whose saveType picks one of
 * two formats, each written under the same "type" and "attendanceList" keys; an empty bean list
 * pushes nothing.
 */
package com.talrotec.tikids.net;

import java.util.List;
import java.util.Map;

public final class AttendanceUploadRequest extends BaseProtocol {
    public AttendanceUploadRequest() {
        super();
    }

    @Override
    public int getPID() {
        return 0x8005;
    }

    @Override
    public String packData(Object object) {
        Map params = (Map)object;
        if(((Integer)params.get("saveType")).intValue() == 1) {
            List beans = (List)params.get("beans");
            // Here "type" must be a numeric String, parsed once and stamped onto every bean by
            // RollbookPacker; the offline branch expects an Integer instead, so mixing them up
            // throws ClassCastException.
            int type = Integer.parseInt((String)params.get("type"));
            if(beans.size() > 0) {
                this.pack.pushInt("type", type);
                this.pack.packList("attendanceList", beans, new RollbookPacker(this, type));
            }
        }
        else {
            List offLineBeans = (List)params.get("beans");
            int offLineType = ((Integer)params.get("type")).intValue();
            if(offLineBeans.size() > 0) {
                this.pack.pushInt("type", offLineType);
                this.pack.packList("attendanceList", offLineBeans, new OffLineRollbookPacker(this));
            }
        }

        return this.pack.getData();
    }
}
