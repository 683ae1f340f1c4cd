package com.bm.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm.core.app.App;

/**
 * The app's preferences, in one file. get/put keep the type of the default or value given; the
 * named getters and setters keep their values under fixed keys.
 */
public class SharePreferenceUtil {
    private static final String FILE = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value typed like defValue, or defValue when the key is absent.
     */
    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    private static String getString(String key, String defValue) {
        return (String) get(App.getInstance(), key, defValue);
    }

    private static void putString(String key, String value) {
        put(App.getInstance(), key, value);
    }

    /** True once the first-run guide has been shown. */
    public static boolean isFirstShow(Context context) {
        return (Boolean) get(context, "firstShow", false);
    }

    public static void setFirstShow(Context context, boolean shown) {
        put(context, "firstShow", shown);
    }

    public static String getUserId() {
        return getString("userid", "");
    }

    public static void setUserId(String userId) {
        putString("userid", userId);
    }

    public static void setAvatar(String avatar) {
        putString("avatar", avatar);
    }

    public static void setNickname(String nickname) {
        putString("nickname", nickname);
    }

    public static void setSignature(String signature) {
        putString("signature", signature);
    }

    public static void setTokenId(String tokenId) {
        putString("tokenId", tokenId);
    }

    public static String getUserAccessToken() {
        return getString("userAccessToken", "");
    }

    public static void setUserAccessToken(String token) {
        putString("userAccessToken", token);
    }

    /** The volunteer photo URL last uploaded, under "voluIcon" as the screens showing the photo read it. */
    public static String getImage() {
        return getString("voluIcon", "");
    }

    public static void setImage(String url) {
        putString("voluIcon", url);
    }

    /** The push switch, "1" on (the default) or "0" off. */
    public static String getCbNews() {
        return getString("cbNews", "1");
    }

    public static void setCbNews(String value) {
        putString("cbNews", value);
    }

    /** The no-disturb switch, "1" on or "0" off (the default). */
    public static String getCheckBox() {
        return getString("checkBox", "0");
    }

    public static void setCheckBox(String value) {
        putString("checkBox", value);
    }
}
