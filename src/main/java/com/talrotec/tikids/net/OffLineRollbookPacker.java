/*
 * Lets the attendance request pack each offline list element by casting it to OffLineRollbookBean
 * and having the bean write itself into the pack unchanged.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IPackObject;
import com.framework.protocal.PPack;
import com.talrotec.tikids.bean.OffLineRollbookBean;

final class OffLineRollbookPacker implements IPackObject {
    final AttendanceUploadRequest owner;

    OffLineRollbookPacker(AttendanceUploadRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void packObject(Object object, PPack pack) {
        ((OffLineRollbookBean)object).packData(pack);
    }
}
