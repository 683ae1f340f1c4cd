package com.bm.core.util;

public class StringHelper {

    /**
     * Pads s on the left with pad until it is at least length characters long.
     */
    public static String paddingWord(String s, int length, String pad) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < length) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }
}
