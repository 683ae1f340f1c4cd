/*
 * Sends a footprint check-in as the Sign SOAP method, carrying the caller's location string with
 * the stored access token and volunteer user ID, and parses the reply into
 * CommonModel<CheckedInInfoBean>. The user ID and, after parsing, the reply's result are written
 * to the error log. Null is returned for an empty reply or on any exception.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;
import android.util.Log;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CheckedInInfoBean;
import com.gallavex.bjsubway.model.CommonModel;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 足迹打卡接口
 */
public class FootPrintCheckedInRequest {

    public CommonModel<CheckedInInfoBean> checkedIn(String location) {
        CommonModel<CheckedInInfoBean> model = null;
        try {
            final String MethodName = "Sign";
            String token = SharePreferenceUtil.getUserAccessToken();
            String userId = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();
            Log.e("volUserid", userId);
            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", token);
            soapObject.addProperty("UserID", userId);
            // location is passed through exactly as the caller built it; this class applies no
            // format or check.
            soapObject.addProperty("CurrentLocation", location);
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_NORMAL);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<CommonModel<CheckedInInfoBean>>() {
                }.getType();
                model = gson.fromJson(result, type);
                // This runs only after a non-empty reply was parsed; anything that throws in
                // parsing or logging lands in the catch below and turns the return into null.
                Log.e("ab",String.valueOf(model.getResult()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }


}
