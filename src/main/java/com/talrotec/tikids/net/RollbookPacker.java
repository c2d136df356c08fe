/*
 * Packs each online attendance element as a RollbookBean, first copying its _id into fdStudentId
 * and setting the type chosen by AttendanceUploadRequest, so the caller's beans are changed in
 * place before they are written.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IPackObject;
import com.framework.protocal.PPack;
import com.talrotec.tikids.bean.RollbookBean;

final class RollbookPacker implements IPackObject {
    final AttendanceUploadRequest owner;
    private final int type;

    RollbookPacker(AttendanceUploadRequest owner, int type) {
        super();
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void packObject(Object object, PPack pack) {
        RollbookBean rb = (RollbookBean)object;
        rb.fdStudentId = rb._id;
        rb.type = this.type;
        rb.packData(pack);
    }
}
