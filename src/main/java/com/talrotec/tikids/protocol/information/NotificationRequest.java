/*
 * Sends a push notification; the request body is whatever the given NotificationBean packs, and
 * this class defines no parseData of its own.
 */
package com.talrotec.tikids.protocol.information;

import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.net.BaseProtocol;

/**
 * 推送通知
 * 
 */
public final class NotificationRequest extends BaseProtocol
{

    @Override
    public final int getPID()
    {
        return 0x8007;
    }

    @Override
    public final String packData(Object data)
    {
        NotificationBean notificationBean = (NotificationBean) data;
        notificationBean.packData(pack);
        return pack.getData();
    }
}
