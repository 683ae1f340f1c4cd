/*
 * Wraps Gson to parse JSON text into objects and lists, and can first extract one top-level key's
 * value with org.json. Every parse builds a fresh Gson with a date format, which defaults to
 * DefaultDateFormat. The key-extracting variants go through getString. It yields null, or a given
 * default, when the input is null, the key is empty, or the JSON or key cannot be read, and Gson
 * then parses whatever it returned.
 */
package com.bm.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {


    public final static String DefaultDateFormat = "yyyy/MM/dd HH:mm:ss";

    /**
     * When true, getString prints the stack trace of each JSONException it swallows.
     */
    public static boolean isPrintException = true;

    public static Gson getGson(String dateFormat) {

        return new GsonBuilder().setDateFormat(dateFormat).create();

    }

    public static Gson getGson() {

        return new GsonBuilder().setDateFormat(DefaultDateFormat).create();

    }

    /**
     * model解析
     *
     * @param json json字符串
     */
    public static <T> T getModel(String json, Class<T> cls) {

        return getGson().fromJson(json, cls);

    }

    public static <T> T getModel(String json, Type cls) {

        return getGson().fromJson(json, cls);

    }

    /**
     * model解析
     *
     * @param json    json字符串
     * @param jsonKey "data":jsonString中的data
     */
    public static <T> T getModel(String json, Class<T> cls,
                                 String jsonKey) {
        String value = getString(json, jsonKey);
        return getGson().fromJson(value, cls);

    }

    /**
     * list解析
     *
     * @param values json字符串
     * @param itemType 列表项的类型
     */
    public static <T> List<T> getListModel(String values, Type itemType) {
        // Builds ArrayList<itemType> at runtime so Gson knows the element type; a raw List type
        // would produce generic maps instead of the requested items.
        Type type = TypeToken.getParameterized(ArrayList.class, itemType).getType();
        return getGson().fromJson(values, type);
    }

    /**
     * json一次全部解析成列表
     */
    public static <T> List<T> getListModel(String values, Class<T[]> clazz) {
        // Parses into an array first, then copies the elements in order into a new ArrayList.
        T[] arr = getGson().fromJson(values, clazz);
        List<T> tempList = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            tempList.add(arr[i]);
        }
        return tempList;
    }

    /**
     * list解析
     *
     * @param key json的value: 有data的为 "data"
     * @param cls 列表项的类
     */
    public static <T> List<T> getListModel(String values, String key, Class<T> cls) {
        String value = getString(values, key);
        Type type = TypeToken.getParameterized(ArrayList.class, cls).getType();
        return getGson().fromJson(value, type);
    }

    public static String getString(String jsonObject, String key) {
        return getString(jsonObject, key, null);
    }

    public static String getString(String jsonObject, String key,
                                   String defaultValue) {
        try {
            if (jsonObject != null && !StringUtils.isEmpty(key)) {
                JSONObject json = new JSONObject(jsonObject);
                // getString coerces non-string values such as nested objects or arrays to their
                // JSON text, which is what lets the key-based getModel and getListModel parse a
                // nested structure.
                defaultValue = json.getString(key);
            }
        } catch (JSONException e) {
            if (isPrintException)
                e.printStackTrace();
        }

        return defaultValue;
    }

}
