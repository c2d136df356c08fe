/*
 * Holds one student's attendance entry and packs it for sending. The type decides whether the in
 * time or the out time is sent; the other is sent as an empty string.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;

public class RollbookBean extends AbstractModel {

    /**
     * Entry types. packData treats only ROLLBOOKTYPE_IN specially, so OUT, RETSET and any other
     * value all send the out time.
     */
    public static final int ROLLBOOKTYPE_IN = 0;
    public static final int ROLLBOOKTYPE_OUT = 1;
    public static final int ROLLBOOKTYPE_RETSET = 2;
    public static final int SUBMIT_TYPE_IN = 1;
    public static final int SUBMIT_TYPE_ALL = 2;

    public static final String KEY_ROLLBOOKTYPE = "ROLLBOOKTYPE";
    public static final String KEY_ROLLBOOK_INIT = "KEY_ROLLBOOK_INIT";

    public String classesId;
    public String fdStudentId;
    public String fdName;
    public String className;
    public String inTime;// 进园时间
    public String outTime;// 离园时间
    public int isVacate;
    public int type;
    public int isSelect;
    public int isSubmit;

    public RollbookBean() {
        this(ROLLBOOKTYPE_IN);
    }

    /**
     * Times start as empty strings, so packData pushes an empty string rather than null when a
     * time was never set.
     */
    public RollbookBean(int type) {
        this.type = type;
        inTime = "";
        outTime = "";
    }

    public String getName() {
        return fdName;
    }

    @Override
    public void packData(PPack pack) {
        pack.pushStr("studentId", fdStudentId);
        // Example: an entry of type ROLLBOOKTYPE_OUT with both times set sends inTime as an empty
        // string and only its outTime. classesId, fdName and className are never packed.
        if (type == ROLLBOOKTYPE_IN) {
            pack.pushStr("inTime", inTime);
            pack.pushStr("outTime", "");
        } else {
            pack.pushStr("inTime", "");
            pack.pushStr("outTime", outTime);
        }
        pack.pushInt("isVacate", isVacate);
        pack.pushInt("type", type);
    }
}
