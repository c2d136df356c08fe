/*
 * Writes only the serverId of one MomentsBean into the outgoing list item, which is all the
 * moments check sends for each moment.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IPackObject;
import com.framework.protocal.PPack;
import com.talrotec.tikids.bean.information.MomentsBean;

final class ServerIdPacker implements IPackObject
{
    final MomentsCheckRequest request;

    ServerIdPacker(MomentsCheckRequest request)
    {
        this.request = request;
    }

    @Override
    public final void packObject(Object data, PPack pack)
    {
        MomentsBean item = (MomentsBean) data;
        pack.pushStr("serverId", item.serverId);
    }
}
