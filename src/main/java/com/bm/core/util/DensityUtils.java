/*
 * Converts between dp, sp and pixels using display metrics from either a passed Resources or the
 * App singleton's resources. Conversions to pixels truncate with an int cast, while conversions
 * from pixels return exact floats.
 */
package com.bm.core.util;

import android.content.res.Resources;
import android.util.TypedValue;

import com.bm.core.app.App;

public class DensityUtils {
    private DensityUtils() {
        // this class is not publicly instantiable
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dp, Resources resources) {
        // The cast drops the fraction, so 1.5dp at density 2.75 gives 4.125, which is returned as
        // 4.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * dip转换px
     */
    public static int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, App.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    public static int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                App.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     */
    public static float px2dp(float pxVal) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (pxVal / scale);
    }

    /**
     * px转sp
     */
    public static float px2sp(float pxVal) {
        // Uses scaledDensity rather than density, so the user's font scale is reflected in the
        // result.
        return (pxVal / App.getInstance().getResources().getDisplayMetrics().scaledDensity);
    }
}
