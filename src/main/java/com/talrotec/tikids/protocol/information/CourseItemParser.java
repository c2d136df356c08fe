/*
 * Parses one course inside a syllabus day, reformats its date for display, keys it by uuid and
 * syncs it into the cache database.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.CoursReceiveBean;

final class CourseItemParser implements IParseObject
{
    final SyllabusListParser parser;

    CourseItemParser(SyllabusListParser parser)
    {
        this.parser = parser;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        // The bean is kept in the request's currentBean, so after parsing that field holds the
        // last course handled.
        parser.request.currentBean = new CoursReceiveBean();
        parser.request.currentBean.parseData(parse);
        // A date value d becomes a line break followed by (d); a null date yields the text null
        // inside the brackets.
        parser.request.currentBean.date = "\n(" + parser.request.currentBean.date + ")";
        parser.request.currentBean._id = parser.request.currentBean.uuid;
        CacheManager.getInstance().syncUpdateDatabase(CacheManager.getInstance()
                .getWritableDatabase(), parse, parser.request.currentBean);
        return parser.request.currentBean;
    }
}
