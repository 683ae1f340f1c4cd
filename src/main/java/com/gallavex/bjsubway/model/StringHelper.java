/*
 * Joins strings with a separator through Android's TextUtils.join, which puts it only between
 * items.
 */
package com.gallavex.bjsubway.model;

import android.text.TextUtils;

import java.util.List;

public class StringHelper {
    public static String join(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
