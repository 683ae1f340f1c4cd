/*
 * Formats metres as text; above 100 it rounds to one decimal kilometre, e.g. 1234 becomes 1.2公里.
 */
package com.bm.core.util;

public class DataUtil {

    public static String mChangeKm(int meater) {
        if (meater > 100) {
            double km = Math.round(meater / 100.0) / 10.0;
            return km + "公里";
        } else {
            return meater + "米";
        }
    }
}
