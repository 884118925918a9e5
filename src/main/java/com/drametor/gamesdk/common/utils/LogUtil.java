/*
 * Thin wrapper over android.util.Log: debug lines print only while sOpenLog is true, which it is
 * from the start, and errors always print.
 */
package com.drametor.gamesdk.common.utils;

import android.util.Log;

public class LogUtil {
    private static boolean sOpenLog = true;

    public static boolean isOpenLog() {
        return sOpenLog;
    }

    public static void d(String tag, String msg) {
        if (sOpenLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
