// Stand-in for the maker's base library (sdklib).
package com.garmevex.sdklib.utils;

import android.database.Cursor;

public class IOUtils {
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
