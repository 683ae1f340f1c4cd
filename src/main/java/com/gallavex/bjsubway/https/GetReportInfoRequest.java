/*
 * Requests report detail content with the GetReportInfo SOAP method and parses the JSON reply into
 * CommonModel<ReportInfoListBean>. The call carries the app version, stored access token, saved
 * volunteer user ID and a table timestamp, and goes through RequestHelper on the normal URL type.
 * An empty reply or any exception gives null.
 */
package com.gallavex.bjsubway.https;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.bean.ReportInfoListBean;
import com.gallavex.bjsubway.https.volunter.RequestHelper;
import com.gallavex.bjsubway.model.CommonModel;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 获取专题详情内容
 */
public class GetReportInfoRequest {


    public CommonModel<ReportInfoListBean> getReportInfoRequest() {
        CommonModel<ReportInfoListBean> model = null;
        try {
            final String MethodName = "GetReportInfo";

            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", SharePreferenceUtil.getUserAccessToken());
            soapObject.addProperty("UserID", SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString());
            String time = TimeUtil.getLastYear();
            // TextUtils.isEmpty is true for both null and zero length, so either outcome of
            // TimeUtil.getLastYear switches to the fixed fallback timestamp.
            if(TextUtils.isEmpty(time)){
                time = "2000-12-19 11:04:04";
            }
            soapObject.addProperty("TableTimestamp",time);
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_NORMAL);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // The anonymous subclass captures the full generic type at runtime, so Gson knows
                // to bind the payload as ReportInfoListBean.
                Type type = new TypeToken<CommonModel<ReportInfoListBean>>() {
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
