/*
 * Holds a decoded response envelope, with the JSON "data" field kept as raw text in response.
 */
package com.bm.core.data.retrofit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpResult implements Serializable {
    public int status;
    public String msg;
    @SerializedName("data")
    public String response;

}
