package com.bm.core.util;

import android.util.Log;

/**
 * Logs a throwable with a message.
 */
public class L {
    private static final String TAG = "L";

    public static void e(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
