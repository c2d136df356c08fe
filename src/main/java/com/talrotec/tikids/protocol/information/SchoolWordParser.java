/*
 * Parses one school common-phrase label into a NewCommonWord, marks it as server-supplied and
 * records its id in a shared buffer. The word is then saved with a map naming liveness and
 * isSelect, each set to 0.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.NewCommonWord;

import java.util.HashMap;

final class SchoolWordParser implements IParseObject
{
    final SchoolWordsRequest request;

    private final StringBuffer idBuffer;

    SchoolWordParser(SchoolWordsRequest request, StringBuffer idBuffer)
    {
        this.request = request;
        this.idBuffer = idBuffer;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        NewCommonWord commonWord = new NewCommonWord();
        HashMap mp = new HashMap();
        mp.put("liveness", 0);
        mp.put("isSelect", 0);
        commonWord.parseData(parse);
        commonWord._id = commonWord.id;
        // isLocal 0 marks server words; SchoolWordsRequest later deletes only rows with isLocal 0.
        commonWord.isLocal = 0;
        // Each id is followed by a comma, so ids a then b give a,b, with a trailing comma.
        idBuffer.append(commonWord._id);
        idBuffer.append(",");
        commonWord.saveToDB(CacheManager.getInstance().getWritableDatabase(), mp);
        return commonWord;
    }
}
