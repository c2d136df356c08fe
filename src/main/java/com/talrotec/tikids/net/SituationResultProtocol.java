/*
 * Requests a student's situation results for a date, sending the template type stored at login. It
 * parses the result list with MygradesRemindHistoryParser, which is given the fdStudentId read
 * back from the response.
 */
package com.talrotec.tikids.net;

import com.talrotec.tikids.bean.ConstantUtils;

import java.util.List;
import java.util.Map;

public final class SituationResultProtocol extends BaseProtocol {
    @Override
    public final int getPID() {
        return 24585;
    }

    @Override
    public final String packData(Object param) {
        Map map = (Map) param;
        String id = (String) map.get("fdStudentId");
        String date = (String) map.get("currentDate");
        // This needs the numeric string that LoginProtocol.parseData stored in ConstantUtils; a
        // null or non-numeric value makes parseInt throw NumberFormatException.
        int templateType = Integer.parseInt(ConstantUtils.situationTemplateSet);

        pack.pushStr("fdStudentId", id);
        pack.pushStr("fdCurrentDate", date);
        pack.pushInt("templateType", templateType);

        return pack.getData();
    }

    @Override
    public final Object parseData() {
        String fdStudentId = parse.popString("fdStudentId");
        List list = parse.parseList("result", new MygradesRemindHistoryParser(this, fdStudentId));

        return list;
    }
}
