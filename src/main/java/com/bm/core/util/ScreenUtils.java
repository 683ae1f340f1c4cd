/*
 * Screen size and density helpers; the methods without a Context read from App.getInstance(), so
 * App.onCreate must have run first, while the dp conversions are done by DensityUtils.
 */
package com.bm.core.util;

import android.content.Context;

import com.bm.core.app.App;

public class ScreenUtils {

    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight() {
        return StatusBarUtils.getHeight(App.getInstance());
    }

    public static int dpToPxInt(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return DensityUtils.dpToPx(dp, context.getResources());
    }
}
