/*
 * Requests an SMS verification code for a phone number through the VertifyCode SOAP method, where
 * Option picks the purpose as listed by the constants below. It uses its own NameSpace field and
 * the one-argument CallSoap, and parses the reply into CommonModel<VolunteerUserListBean>. Null
 * means an empty reply or an exception.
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
 * 获取短信验证码
 */
public class GetVertifyCodeRequest {
    // 获取验证码Option  为1表示用于注册
    public final static int REGISTER = 1;
    // 获取验证码Option  为2表示用于忘记密码
    public final static int PORGETPWD = 2;
    // 获取验证码Option  为3表示用于修改手机号
    public final static int VERFI = 3;

    /**
     * Namespace used for this request's SOAP object instead of RequestHelper.NAMESPACE.
     */
    String NameSpace = "http://www.gallavex.com/";

    /**
     * 获取短信验证码
     *
     * @param PhoneNumber 手机号
     * @param Option      操作类型
     */
    public CommonModel<VolunteerUserListBean> GetVertifyCode(String PhoneNumber, int Option) {
        CommonModel<VolunteerUserListBean> model = null;
        try {
            String MethodName = "VertifyCode";

            SoapObject soapObject = new SoapObject(NameSpace, MethodName);
            soapObject.addProperty("clientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("PhoneNumber", PhoneNumber);
            // Option is sent as an int without a range check, so a value other than REGISTER,
            // PORGETPWD or VERFI still goes to the service.
            soapObject.addProperty("Option", Option);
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
