/*
 * Sends a week's menu for saving: the meal date and the recipe list, with each element serialised
 * by MenuItemPacker.
 */
package com.talrotec.tikids.protocol.information;

import java.util.List;
import java.util.Map;

import com.talrotec.tikids.net.BaseProtocol;

/**
 * 一周食谱详情保存请求
 * 
 */
public final class MenuSaveRequest extends BaseProtocol
{
    /**
     * These public keys name both the entries the caller's map must hold and the fields written to
     * the pack.
     */
    public static String MEAL_DATE_KEY = "mealDate";
    public static String RECIPE_LIST_KEY = "recipeList";

    @Override
    public final int getPID()
    {
        return 0x8006;
    }

    @Override
    public final String packData(Object data)
    {
        // There is no type check before the cast, so data must be a Map.
        Map mp = (Map) data;
        String mealDate = (String) mp.get(MEAL_DATE_KEY);
        pack.pushStr(MEAL_DATE_KEY, mealDate);
        List menus = (List) mp.get(RECIPE_LIST_KEY);
        pack.packList(RECIPE_LIST_KEY, menus, new MenuItemPacker(this));
        return pack.getData();
    }
}
