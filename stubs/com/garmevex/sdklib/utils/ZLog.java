// Stand-in for the maker's base library (sdklib): logging; d() only when DEBUG_LOG is set.
package com.garmevex.sdklib.utils;

import android.util.Log;

public class ZLog {
    public static boolean DEBUG_LOG = false;

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG_LOG) {
            Log.d(tag, msg);
        }
    }
}
