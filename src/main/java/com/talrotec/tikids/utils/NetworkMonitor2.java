/*
 * Reports whether the active network is connected and is either Wi-Fi or mobile. It sorts the
 * connection into a type code and logs wifi, or 3g or gprs depending on the mobile subtype. Code 0
 * then maps to false and every other code to true.
 */
package com.talrotec.tikids.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.framework.utils.KBMCLog;

public final class NetworkMonitor2
{
    public static final boolean isNetworkAvailable(Context paramContext)
    {
        ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
        NetworkInfo localNetworkInfo1 = localConnectivityManager.getActiveNetworkInfo();
        // Used only to log its type name when the active network is neither Wi-Fi nor mobile.
        NetworkInfo localNetworkInfo2 = localConnectivityManager.getNetworkInfo(0);
        // Subtype is -1 without an active network; it is only read in the mobile branch.
        int i = localNetworkInfo1 != null ? localNetworkInfo1.getSubtype() : -1;
        int j;
        if (localNetworkInfo1 != null && localNetworkInfo1.isConnected())
        {
            String str1 = localNetworkInfo1.getTypeName();
            if ("WIFI".equalsIgnoreCase(str1))
            {
                KBMCLog.v("NetworkMonitor", "wifi connected");
                j = 1;
            }
            else if ("MOBILE".equalsIgnoreCase(str1))
            {
                KBMCLog.v("NetworkMonitor", "mobile int = " + i);
                // The subtype list only chooses the log text; both branches count as available.
                if ((i == 3) || (i == 5) || (i == 6) || (i == 12) || (i == 8) || (i == 9) || (i == 10))
                {
                    KBMCLog.v("NetworkMonitor", "3g connected");
                    j = 2;
                }
                else
                {
                    KBMCLog.v("NetworkMonitor", "gprs connected");
                    j = 3;
                }
            }
            else
            {
                if (localNetworkInfo2 != null)
                    KBMCLog.v("NetworkMonitor", localNetworkInfo2.getTypeName());
                j = 0;
            }
        }
        else
        {
            j = 0;
        }
        // Only code 0 yields false, which covers no active network, a disconnected one, and a
        // connected network whose type name is neither WIFI nor MOBILE.
        switch (j)
        {
        case 0:
            return false;
        default:
            return true;
        }
    }
}
