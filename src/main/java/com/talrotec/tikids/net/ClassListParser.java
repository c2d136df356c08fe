/*
 * Parses one classList element of the login response into Classes, then saves its students through
 * StudentParser and the class itself. It appends the class's quoted _id to the StringBuffer it
 * shares with LoginProtocol, which later trims the buffer into an SQL IN list. It also sets
 * LoginProtocol.currentClass whenever a class has students, and chooseCurrentClass reads that
 * field.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.Classes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*package*/final class ClassListParser implements IParseObject {

    private final LoginProtocol protocol;
    private final StringBuffer classIds;

    /*package*/ClassListParser(LoginProtocol protocol, StringBuffer classIds) {
        this.protocol = protocol;
        this.classIds = classIds;
    }

    @Override
    public final Object parseObject(PParse parse) {
        Classes classes = new Classes();
        classes.parseData(parse);
        // This must come before the student list is parsed, because StudentParser copies
        // classes._id into each student.
        classes._id = classes.fdUuId;
        List list = parse.parseList("studentList", new StudentParser(this, classes));
        classes.lStudentCount = (list == null ? 0 : list.size());
        // Each class with at least one student overwrites currentClass, so the last such class in
        // the list wins.
        if (classes.lStudentCount > 0) {
            protocol.currentClass = classes;
        }

        // saveToDB receives a fixed set of 12 keys, each mapped to 0; the map is rebuilt for every
        // class.
        Map argOnly = new HashMap();
        argOnly.put("allFlow", 0);
        argOnly.put("allPercentage", 0);
        argOnly.put("allImageCount", 0);
        argOnly.put("allRadioCount", 0);
        argOnly.put("surplusImageCount", 0);
        argOnly.put("surplusRadioCount", 0);
        argOnly.put("todayImageCount", 0);
        argOnly.put("todayRadioCount", 0);
        argOnly.put("hebdomadImageCount", 0);
        argOnly.put("hebdomadRadioCount", 0);
        argOnly.put("isFinish", 0);
        argOnly.put("currSelectDate", 0);

        //拼接 SQL 的 in 列表，单引号需转义
        classIds.append("'");
        classIds.append(String.valueOf(classes._id).replace("'", "''"));
        classIds.append("'");
        classIds.append(",");

        //保存
        classes.saveToDB(CacheManager.getInstance().getWritableDatabase(), argOnly);
        return classes;
    }
}
