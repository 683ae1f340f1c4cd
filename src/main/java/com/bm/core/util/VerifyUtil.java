package com.bm.core.util;

import java.util.regex.Pattern;

public class VerifyUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 20 characters without spaces; digits, letters and underscore are only suggested. */
    private static final Pattern PWD = Pattern.compile("^\\S{6,20}$");

    public static boolean isMobilehone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
