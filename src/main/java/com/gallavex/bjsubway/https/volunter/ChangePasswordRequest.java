/*
 * Sends a RetrievePassword SOAP call carrying a phone number, a verification code and the
 * MD5-hashed password and confirmation, and parses the reply into
 * CommonModel<VolunteerUserListBean>. Unlike most requests here, it uses its own NameSpace field
 * and the one-argument CallSoap, with no URL type. Null is returned on an empty reply or any
 * exception.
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
 * 修改密码
 */
public class ChangePasswordRequest {

    /**
     * Namespace for the SOAP object built below, held on the instance instead of taken from
     * RequestHelper.NAMESPACE.
     */
    String NameSpace = "http://www.gallavex.com/";

    public CommonModel<VolunteerUserListBean> ChangePassword(String phoneNumber,String vertifyCode,String pwd,String confirmPwd) {
        CommonModel<VolunteerUserListBean> model = null;
        try {
            String MethodName = "RetrievePassword";

            SoapObject soapObject = new SoapObject(NameSpace, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("PhoneNumber", phoneNumber);
            soapObject.addProperty("VertifyCode", vertifyCode);
            // Each password is hashed with Md5Util.MD5 only when non-empty; a null or empty value
            // leaves that property out of the request altogether.
            if(!TextUtils.isEmpty(pwd)){
                soapObject.addProperty("Pwd", Md5Util.MD5(pwd));
            }
            if(!TextUtils.isEmpty(confirmPwd)){
                soapObject.addProperty("ConfirmPwd",Md5Util.MD5(confirmPwd));
            }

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
