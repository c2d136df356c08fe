/*
 * Handles one element of the timetable result by parsing its sylArr courses through
 * CourseItemParser. It stores that list in the request's listData, which the next element
 * overwrites, and returns it.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;

final class SyllabusListParser implements IParseObject
{
    final CourseTimetableRequest request;

    SyllabusListParser(CourseTimetableRequest request)
    {
        this.request = request;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        request.listData = parse.parseList("sylArr", new CourseItemParser(this));
        return request.listData;
    }
}
