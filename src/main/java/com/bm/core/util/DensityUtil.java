package com.bm.core.util;

import android.content.Context;

/**
 * The Context-taking names some callers use; the conversions are DensityUtils'.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dpToPx(dp, context.getResources());
    }

    public static int px2dip(Context context, float px) {
        return Math.round(DensityUtils.px2dp(px));
    }
}
