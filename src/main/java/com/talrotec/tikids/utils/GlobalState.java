/*
 * Holds process-wide static flags, a log buffer and counters; no code here guards concurrent
 * access.
 */
package com.talrotec.tikids.utils;

public final class GlobalState
{
    public static boolean debugFlag = false;
    public static StringBuffer logBuffer = new StringBuffer();
    public static boolean enabled = true;
    public static int retryLimit = 0;
    public static int pendingCount = 0;
}
