/*
 * Packs one element of the AttendanceProtocol class list as a single classId field holding its
 * _id; an element that is not a Classes fails the cast with ClassCastException.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IPackObject;
import com.framework.protocal.PPack;
import com.talrotec.tikids.bean.Classes;

/*package*/final class ClassIdPacker implements IPackObject {

    private final AttendanceProtocol protocol;

    /*package*/ClassIdPacker(AttendanceProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final void packObject(Object object, PPack pack) {
        Classes classes = (Classes) object;
        pack.pushStr("classId", classes._id);
    }
}
