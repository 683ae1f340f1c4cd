/*
 * Sends a Login SOAP call with a user name, the MD5-hashed password, an empty PushCode and a fixed
 * ClientType, and parses the reply into CommonModel<VolunteerUserListBean>. Null is returned on an
 * empty reply or any exception.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

public class LoginRequest {


    public CommonModel<VolunteerUserListBean> Login(String userName, String pwd) {
        CommonModel<VolunteerUserListBean> model = null;
        try {

            final String MethodName = "Login";
            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserName", userName);
            // A null or empty password is left out of the request instead of being hashed.
            if(!TextUtils.isEmpty(pwd)){
                soapObject.addProperty("Pwd", Md5Util.MD5(pwd));
            }

            soapObject.addProperty("PushCode", "");
            soapObject.addProperty("ClientType", "2");
            // The one-argument CallSoap is used here, so this class chooses no URL type.
            String result = RequestHelper.CallSoap(soapObject);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<CommonModel<VolunteerUserListBean>>() {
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
