package com.bm.core.util;

import android.content.Context;

public class StatusBarUtils {

    /**
     * The system status bar height in px, or 0 when the system does not name one.
     */
    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
