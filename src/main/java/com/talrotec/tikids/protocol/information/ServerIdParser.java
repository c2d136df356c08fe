/*
 * Reads one serverId and checkedFlag pair from the moments-check reply into a ServerCheckEntry and
 * files it in the map shared with MomentsCheckRequest. It returns null, so the parsed list itself
 * carries nothing.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;

import java.util.Map;

final class ServerIdParser implements IParseObject
{
    final MomentsCheckRequest request;

    private final Map checkedMap;

    ServerIdParser(MomentsCheckRequest request, Map checkedMap)
    {
        this.request = request;
        this.checkedMap = checkedMap;
    }

    @Override
    public final Object parseObject(PParse parse)
    {
        ServerCheckEntry entry = new ServerCheckEntry(request);
        entry.serverId = parse.popString("serverId");
        entry.checkedFlag = parse.popInt("checkedFlag");
        // A repeated serverId replaces the earlier entry.
        checkedMap.put(entry.serverId, entry);
        return null;
    }
}
