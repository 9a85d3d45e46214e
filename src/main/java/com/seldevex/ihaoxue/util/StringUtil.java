/*
 * Static helpers for blank-string checks, wrapping a string in a StringBuffer, and testing whether
 * an active network is available.
 */
package com.seldevex.ihaoxue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class StringUtil {

    /**
     * Whitespace-only input counts as empty, so "  " returns true.
     */
    public static boolean isEmptyOrNull(String returnData) {
        return null == returnData || "".equals(returnData.trim());
    }

    public static StringBuffer appendString(String string) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(string);
        return buffer;
    }

    /**
     * 判断网络连接
     * 
     * @param context
     * @return
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and reports isAvailable. A missing
        // service or no active network gives false.
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
