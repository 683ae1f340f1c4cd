/*
 * Endpoint address constants; BASE_API_URL, BASE_WEB_URL and API_GET_LOCATION are each BASE_URL
 * with a fixed path appended, so the host is set in one place.
 */
package com.gallavex.bjsubway.https;

public class Urls {

    /**
     * API地址
     */

    public static final String BASE_URL = "https://api.metro-app.example/";
    /**
     * API地址
     */

    public static final String BASE_API_URL = BASE_URL+"metroAPP/api";


    /**
     * 基础路径
     */

    public static final String BASE_WEB_URL = BASE_URL+"metroAPP/subway";

    public static final String API_GET_LOCATION=BASE_URL+"metroAPP/apilocation!getAllLocationsByClient.action";

}
