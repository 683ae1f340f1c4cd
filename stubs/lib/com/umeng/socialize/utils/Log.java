// Stand-in for the Umeng share SDK's logger (the SDK can't be had here): writes to Android's log.
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
