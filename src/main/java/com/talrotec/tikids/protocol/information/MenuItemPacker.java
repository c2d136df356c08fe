/*
 * Writes one MenuBean of the recipe list into the outgoing pack by delegating to the bean's own
 * packData; any other element type fails the cast.
 */
package com.talrotec.tikids.protocol.information;

import com.framework.protocal.IPackObject;
import com.framework.protocal.PPack;
import com.talrotec.tikids.bean.information.MenuBean;

final class MenuItemPacker implements IPackObject
{
    final MenuSaveRequest request;

    MenuItemPacker(MenuSaveRequest request)
    {
        this.request = request;
    }

    @Override
    public final void packObject(Object data, PPack pack)
    {
        MenuBean menu = (MenuBean) data;
        menu.packData(pack);
    }
}
