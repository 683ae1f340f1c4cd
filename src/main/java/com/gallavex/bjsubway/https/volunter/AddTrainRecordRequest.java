/*
 * Sends an AddTrainRecord SOAP call that carries a video ID together with the access token and
 * volunteer user ID kept in shared preferences. The caller supplies only the video ID. The JSON
 * reply is parsed into CommonModel<VolunteerVedioListBean>, and null is returned when the reply is
 * empty or any step throws.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.VolunteerVedioListBean;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 志愿者培训记录接口
 */
public class AddTrainRecordRequest {


    public CommonModel<VolunteerVedioListBean> addTrainRecord(String vedioID) {
        CommonModel<VolunteerVedioListBean> model = null;
        try {
            String userToken = SharePreferenceUtil.getUserAccessToken();
            // The user ID is read under key volUserid, with an empty string passed as the default
            // for a missing entry.
            String userId = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();
            final String MethodName = "AddTrainRecord";

            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", userToken);
            soapObject.addProperty("UserID",userId);
            // vedioID is added without any check, so whatever the caller passes is what the
            // service receives.
            soapObject.addProperty("VedioID", vedioID);
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_NORMAL);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<CommonModel<VolunteerVedioListBean>>() {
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
