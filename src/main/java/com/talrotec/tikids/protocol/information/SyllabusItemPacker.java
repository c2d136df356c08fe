/*
 * Writes one CoursBean of the syllabus list into the outgoing pack by delegating to the bean's own
 * packData; elements of another type fail the cast.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IPackObject;
import com.framework.protocal.PPack;
import com.talrotec.tikids.bean.information.CoursBean;

final class SyllabusItemPacker implements IPackObject
{
    final SyllabusSaveRequest request;

    SyllabusItemPacker(SyllabusSaveRequest request)
    {
        this.request = request;
    }

    @Override
    public final void packObject(Object data, PPack pack)
    {
        CoursBean cours = (CoursBean) data;
        cours.packData(pack);
    }
}
