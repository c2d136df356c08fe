/*
 * Fetches the common phrases for the signed-in user's school and reconciles the cache.
 * SchoolWordParser saves each returned phrase. Afterwards, server-supplied rows whose ids were not
 * returned are deleted, and local phrases are left alone.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.NewCommonWord;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.ArrayList;

/**
 * 校内常用语接收
 */
public final class SchoolWordsRequest extends BaseProtocol
{
    @Override
    public final int getPID()
    {
        return 0x8014;
    }

    @Override
    public final String packData(Object data)
    {
        // The school id comes from the cached user; the data argument is ignored.
        User head = (User) CacheManager.getInstance().getUserBean();
        pack.pushStr("schoolId", head.schoolId);
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        NewCommonWord commonWord = new NewCommonWord();
        final StringBuffer ids = new StringBuffer();
        ArrayList listData = parse.parseList("labelList", new SchoolWordParser(this, ids));
        int count = listData == null ? 0 : listData.size();
        String[] wordIds = new String[count];
        // Builds one ? per returned word, comma-separated, so three words give ?,?,?; wordIds
        // holds the three ids in the same order for binding.
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < count; i++)
        {
            NewCommonWord word = (NewCommonWord) listData.get(i);
            wordIds[i] = String.valueOf(word._id);
            if (i > 0)
            {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        // 删除服务器未返回的非本地常用语
        commonWord.deleteByWhereClause(
                CacheManager.getInstance().getWritableDatabase(),
                "_id not in (" + placeholders + ") and isLocal = 0", wordIds);
        // The returned list holds the parsed words in response order, or is whatever parseList
        // yields when labelList is absent.
        return listData;
    }
}
