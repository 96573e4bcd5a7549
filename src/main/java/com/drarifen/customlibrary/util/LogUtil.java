/*
 * Logs at debug level; String.valueOf makes a null message print as the text null.
 */
package com.drarifen.customlibrary.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
