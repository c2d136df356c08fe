/*
 * Parses one studentList element of a class in the login response, stamps it with the enclosing
 * class's _id and fdClassName, and saves it. ClassListParser counts the returned students to set
 * lStudentCount.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.Student;

/*package*/final class StudentParser implements IParseObject {

    final ClassListParser parent;
    private final Classes classes;

    /*package*/StudentParser(ClassListParser parent, Classes classes) {
        this.parent = parent;
        this.classes = classes;

    }

    @Override
    public final Object parseObject(PParse parse) {
        Student student = new Student();
        student.parseData(parse);
        // This relies on ClassListParser assigning classes._id before it parses this list;
        // otherwise a student would get the value from before that assignment.
        student.classesId = classes._id;
        student.className = classes.fdClassName;

        //保存
        student.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return student;
    }

}
