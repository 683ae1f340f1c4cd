package com.bm.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Walking speed used for walk times, in metres per minute. */
    private static final int WALK_METRES_PER_MINUTE = 80;

    public static String getTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * One year before now, as "yyyy-MM-dd HH:mm:ss" (the request timestamps' format).
     */
    public static String getLastYear() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(cal.getTime());
    }

    /**
     * Now as "yyyy年MM月dd日 HH:mm", the form the report screen parses back.
     */
    public static String getNowTime1() {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Seconds as "N小时M分钟" or "M分钟" (at least 1 minute).
     */
    public static String change(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + (minutes % 60) + "分钟";
    }

    /**
     * Walking time in seconds for a distance in metres.
     */
    public static int getWalkTime(int metres) {
        return metres * 60 / WALK_METRES_PER_MINUTE;
    }

    /**
     * Walking time for a distance in metres, as text.
     */
    public static String getDisTime(int metres) {
        return change(getWalkTime(metres));
    }
}
