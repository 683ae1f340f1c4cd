/*
 * Fetches the basic profile of the volunteer whose ID is saved in preferences, using the
 * GetUserInfoByUserID SOAP method on the login URL type. The method takes no arguments: the user
 * ID and access token both come from stored values. The reply is parsed into
 * CommonModel<VolunteerUserListBean>, and an empty reply or any exception yields null.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 根据志愿者id查询志愿者基本信息
 */
public class GetUserInfoByIdRequest {

    public CommonModel<VolunteerUserListBean> getUserInfoById() {
        CommonModel<VolunteerUserListBean> model = null;
        try {
            final String MethodName = "GetUserInfoByUserID";
            String userID = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();
            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", SharePreferenceUtil.getUserAccessToken());
            soapObject.addProperty("UserID", userID);
            // This call goes to RequestHelper.URL_TYPE_LOGIN rather than the normal URL type used
            // by most data requests here.
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_LOGIN);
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
