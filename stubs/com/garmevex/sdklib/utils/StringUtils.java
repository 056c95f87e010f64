// Stand-in for the maker's base library (sdklib).
package com.garmevex.sdklib.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
