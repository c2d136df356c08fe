/*
 * Builds one attendance entry from the attendanceRTN list of AttendanceProtocol. After parsing the
 * entry it reads studentId, uses it as the _id, and looks the student up in the map of locally
 * stored students. A match supplies the class id, class name and student name, and only then is
 * the entry saved with the key set below. An entry whose student is not found is returned unsaved.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;

import java.util.HashMap;
import java.util.Map;

/*package*/final class RollbookParser implements IParseObject {

    private final AttendanceProtocol protocol;
    /**
     * Maps Student._id to Student; AttendanceProtocol.parseData builds it from the local student
     * table before any entry is parsed.
     */
    private final Map studentsById;

    /*package*/RollbookParser(AttendanceProtocol protocol, Map studentsById) {
        this.protocol = protocol;
        this.studentsById = studentsById;
    }

    @Override
    public final Object parseObject(PParse parse) {
        RollbookBean item = new RollbookBean();
        // saveToDB receives a fixed set of 36 keys, each mapped to 0; the map is rebuilt for every
        // entry.
        Map argOnly = new HashMap();
        argOnly.put("type", 0);
        argOnly.put("isSubmit", 0);
        argOnly.put("isSelect", 0);
        argOnly.put("fdUuId", 0);
        argOnly.put("fdImagePath", 0);
        argOnly.put("isSelected", 0);
        argOnly.put("fdUserId", 0);
        argOnly.put("fdNum", 0);
        argOnly.put("fdSex", 0);
        argOnly.put("fdNationality", 0);
        argOnly.put("fdNation", 0);
        argOnly.put("fdBirthDate", 0);
        argOnly.put("fdRuYuanDate", 0);
        argOnly.put("fdBaBaName", 0);
        argOnly.put("fdMaMaName", 0);
        argOnly.put("fdBaBaTel", 0);
        argOnly.put("fdMaMaTel", 0);
        argOnly.put("fdAddress", 0);
        argOnly.put("fdSign", 0);
        argOnly.put("fdMemo", 0);
        argOnly.put("fdEmail", 0);
        argOnly.put("fdHomePhone", 0);
        argOnly.put("fdEmergencyContact", 0);
        argOnly.put("fdEmergencyPhone", 0);
        argOnly.put("villageName", 0);
        argOnly.put("todayImageCount", 0);
        argOnly.put("todayRadioCount", 0);
        argOnly.put("hebdomadImageCount", 0);
        argOnly.put("hebdomadRadioCount", 0);
        argOnly.put("allImageCount", 0);
        argOnly.put("allRadioCount", 0);
        argOnly.put("isFinish", 0);
        argOnly.put("currSelectDate", 0);
        argOnly.put("fdStuID", 0);
        argOnly.put("fdMaMaUserId", 0);
        argOnly.put("fdBaBaUserId", 0);

        item.parseData(parse);

        // studentId is read after parseData, so it sets fdStudentId and _id whatever parseData
        // filled there.
        item.fdStudentId = parse.popString("studentId");
        item._id = item.fdStudentId;
        Student student = (Student) studentsById.get(item.fdStudentId);

        // An id with no local student leaves the entry unsaved; only its id is printed to standard
        // output.
        if (student != null) {
            item.classesId = student.classesId;
            item.className = student.className;
            item.fdName = student.fdName;

            item.saveToDB(CacheManager.getInstance().getWritableDatabase(), argOnly);
        } else {
            System.out.println("" + item._id);
        }
        // The entry is returned whether or not it was saved, so the result list can hold unsaved
        // entries.
        return item;
    }
}
