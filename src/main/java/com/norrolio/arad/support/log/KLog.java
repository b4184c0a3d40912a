/*
 * Writes debug lines under a fixed tag, and error lines under the caller's tag, through
 * android.util.Log.
 */
package com.norrolio.arad.support.log;

import android.util.Log;

/**
 * Logging over android.util.Log.
 */
public class KLog {
    public static void d(String msg) {
        Log.d("KLog", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
