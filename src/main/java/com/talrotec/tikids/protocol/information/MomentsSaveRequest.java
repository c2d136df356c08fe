package com.talrotec.tikids.protocol.information;

import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 精彩瞬间保存
 */
public final class MomentsSaveRequest extends BaseProtocol
{
    /**
     * 传入参数
     */
    MomentsBean moments = null;

    @Override
    public final int getPID()
    {
        return 0x8008;
    }

    @Override
    public final String packData(Object data)
    {
        moments = (MomentsBean) data;
        moments.packData(pack);
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        // 带有语音,才进行统计
        if (StringUtils.isNotBlank(moments.content))
        {
            String[] content = moments.content.split("\u0001", 4);
            if (content[1].equals("1"))
            {
                com.analytics.agent.ErrorLogger.onEvent(CacheManager.getInstance().getApplication()
                        .getBaseContext(), "003", "精彩瞬间语音");
            }
        }
        Map mp = new HashMap();
        moments.serverId = parse.popString("serverId");
        moments.checkedFlag = parse.popInt("checkidFlag");
        mp.put("classList", parse.parseList("classList", new ClassParser(this)));
        mp.put("studentList", parse.parseList("studentList", new StudentParser(this)));
        return mp;
    }
}
