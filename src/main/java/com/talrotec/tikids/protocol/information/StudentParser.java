/*
 * Parses one student from the moments-save response and saves it to the cache database with the
 * map the Student bean supplies through getNotUpdateMap.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.Student;

final class StudentParser implements IParseObject
{
    final MomentsSaveRequest request;

    StudentParser(MomentsSaveRequest request)
    {
        this.request = request;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        Student student = new Student();
        student.parseData(parse);
        // Both _id and fdUuId are set from fdStudentId, so a student always gets the same row key.
        student._id = student.fdStudentId;
        student.fdUuId = student.fdStudentId;
        student.saveToDB(CacheManager.getInstance().getWritableDatabase(),
                student.getNotUpdateMap());
        return student;
    }
}
