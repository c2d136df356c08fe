/*
 * Holds one serverId and its checked flag from the moments-check reply; it is the value type in
 * ServerIdParser's map.
 */
package com.talrotec.tikids.protocol.information;

final class ServerCheckEntry
{
    final MomentsCheckRequest request;

    ServerCheckEntry(MomentsCheckRequest request)
    {
        this.request = request;
    }

    // Server Id
    public String serverId;

    // 是否已检查
    public int checkedFlag;
}
