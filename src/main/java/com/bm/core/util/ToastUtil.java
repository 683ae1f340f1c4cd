package com.bm.core.util;

import android.content.Context;
import android.widget.Toast;

import com.bm.core.app.App;

public class ToastUtil {
    private static Toast changeToast;

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * durationMs above 2000 shows the long toast, otherwise the short one.
     */
    public static void show(Context context, String msg, int durationMs) {
        Toast.makeText(context, msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses one toast, so a new message replaces the one on screen instead of queueing.
     */
    public static void showChangeShort(Context context, String msg) {
        if (changeToast == null) {
            changeToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            changeToast.setText(msg);
        }
        changeToast.show();
    }

    /**
     * Same as showChangeShort, with the application context.
     */
    public static void showMsg(String msg) {
        showChangeShort(App.getInstance(), msg);
    }
}
