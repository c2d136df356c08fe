/*
 * Requests the roll-call list for a set of classes. packData sends each class's _id under
 * classList through ClassIdPacker. parseData loads every locally stored student into a map keyed
 * by _id, so RollbookParser can add class and name details to each attendance entry in the reply.
 */
package com.talrotec.tikids.net;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.Student;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 获取班级点名列表的协议类
 *
 */
public final class AttendanceProtocol extends BaseProtocol {

    @Override
    public final int getPID() {
        return 32772;
    }

    @Override
    public final String packData(Object param) {

        // param must be a List of Classes, because ClassIdPacker casts each element.
        List classesList = (List) param;
        pack.packList("classList", classesList, new ClassIdPacker(this));

        return pack.getData();
    }

    @Override
    public final Object parseData() {
        //先把子女列表取出来，放到Map里
        Student studentBean = new Student();
        List list = studentBean.queryAll(CacheManager.getInstance().getReadableDatabase());
        // If two students share an _id, the later one replaces the earlier one in the map.
        Map map = new HashMap();
        for(int i = 0; i < list.size(); i++) {
            map.put(((Student)list.get(i))._id, list.get(i));
        }
        List result = parse.parseList("attendanceRTN", new RollbookParser(this, map));

        return result;
    }
}
