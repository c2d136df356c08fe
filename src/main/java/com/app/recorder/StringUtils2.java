package com.app.recorder;

/**
 *         提供本地的字符串验证工具
 */
public final class StringUtils2
{

    /**
     * 判断字符串是否为非空
     * 
     * @param value 要验证的字符串
     * @return 字符串为null或为空字符串返回false，否则返回true
     */
    public static boolean isNotEmpty(String value)
    {
        // Only null and "" count as empty; a string of spaces returns true.
        if (value != null && !value.equals(""))
            return true;
        return false;
    }

}
