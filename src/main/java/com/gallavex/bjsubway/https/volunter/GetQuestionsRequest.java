/*
 * Fetches the feedback question list through the GetQuestions SOAP method and parses the reply
 * into CommonModel<QuestionsListBean>. It sends only the app version and the stored access token,
 * with no user ID or timestamp. An empty reply or any exception yields null.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.QuestionsListBean;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 系统反馈接口：获取Tittle（问题列表）
 */
public class GetQuestionsRequest {

    public CommonModel<QuestionsListBean> getQuestions() {
        CommonModel<QuestionsListBean> model = null;
        try {
            final String MethodName = "GetQuestions";
            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", SharePreferenceUtil.getUserAccessToken());
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_NORMAL);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // The TypeToken subclass keeps QuestionsListBean in the runtime type, so Gson
                // knows which class to build for the payload.
                Type type = new TypeToken<CommonModel<QuestionsListBean>>() {
                }.getType();
                model = gson.fromJson(result, type);
            }
        } catch (Exception e) {
            // Failures are only printed; the caller sees null and must check for it before use.
            e.printStackTrace();
            model = null;
        }
        return model;
    }


}
