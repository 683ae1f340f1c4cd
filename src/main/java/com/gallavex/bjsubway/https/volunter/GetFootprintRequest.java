/*
 * Fetches the current volunteer's footprint list with the GetFootprint SOAP method, sending the
 * app version, stored access token and user ID, and parses the reply into
 * CommonModel<FootPrintListBean>. After a successful parse, the model's JSON, error message and
 * result are logged at error level. An empty reply or any exception returns null.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;
import android.util.Log;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.FootPrintListBean;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 获取足迹列表
 */
public class GetFootprintRequest {

    public CommonModel<FootPrintListBean> GetFootprint() {
        CommonModel<FootPrintListBean> model = null;
        try {
            String token = SharePreferenceUtil.getUserAccessToken();
            String userId = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();
            // The value logged here is the user ID, although the tag reads userAccessToken.
            Log.e("userAccessToken",userId);
            final String MethodName = "GetFootprint";
            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", token);
            soapObject.addProperty("UserID", userId);
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_NORMAL);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<CommonModel<FootPrintListBean>>() {
                }.getType();
                model = gson.fromJson(result, type);
                // String.valueOf turns a null field into the text null, so these lines still log
                // when the reply lacks a field; any exception thrown from here on still makes the
                // method return null.
                Log.e("zhangxu2",String.valueOf(model.getJSON()));
                Log.e("zhangxu2",String.valueOf(model.getErrorMsg()));
                Log.e("zhangxu2",String.valueOf(model.getResult()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }


}
