/*
 * Sends a DelSystemMessage SOAP call for one message ID and returns the parsed reply as
 * CommonModel<SystemMessageListBean>. Only the app version, the stored access token and the
 * message ID are sent; no user ID goes with this request. An empty reply and any exception both
 * give null, so the caller cannot tell those two cases apart.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.SystemMessageListBean;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

public class DelSystemMessageRequest {

    public CommonModel<SystemMessageListBean> delSystemMessage(String messageID) {
        CommonModel<SystemMessageListBean> model = null;
        try {
            String token = SharePreferenceUtil.getUserAccessToken();
            final String MethodName = "DelSystemMessage";
            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", token);
            // The caller's messageID goes out under the key MessageId with no check for null or
            // empty.
            soapObject.addProperty("MessageId", messageID);
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_NORMAL);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<CommonModel<SystemMessageListBean>>() {
                }.getType();
                model = gson.fromJson(result, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }


}
