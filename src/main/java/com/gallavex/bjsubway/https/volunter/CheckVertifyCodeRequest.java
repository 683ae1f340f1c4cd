/*
 * Asks the SOAP service, on the login URL type, whether an SMS verification code is valid for a
 * phone number, and parses the reply into a raw CommonModel with no type argument. Null means the
 * reply was empty or a step threw.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 验证所填写的验证码是否有效
 */
public class CheckVertifyCodeRequest {

    public CommonModel checkVertifyCode(String phoneNumber,String vertifyCode) {
        CommonModel model = null;
        try {
            String MethodName = "CheckVertifyCode";
            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            // The version key is spelled clientVer here, in lower case, and the code goes out as
            // PhoneVertifyCode; keys are sent exactly as written.
            soapObject.addProperty("clientVer",App.getInstance().getVersionCode());
            soapObject.addProperty("PhoneNumber",phoneNumber);
            soapObject.addProperty("PhoneVertifyCode",vertifyCode);
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_LOGIN);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<CommonModel>() {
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
