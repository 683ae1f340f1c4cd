/*
 * Fetches the volunteer's ticket list with the GetTicket SOAP method and parses the reply into
 * CommonModel<VolunteerTicketListBean>. The token and user ID come from shared preferences. The
 * DataTimestamp is the value from TimeUtil.getLastYear or, when that is null or empty, a fixed
 * fallback. Null is returned for an empty reply and for any exception.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.VolunteerTicketListBean;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

/**
 * 获取志愿者票卡列表
 */
public class GetTicketRequest {


    public CommonModel<VolunteerTicketListBean> getTicket() {
        CommonModel<VolunteerTicketListBean> model = null;
        try {
            String userToken = SharePreferenceUtil.getUserAccessToken();
            // The user ID is read under key volUserid with an empty-string default passed in, then
            // converted with toString.
            String userId = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();
            final String MethodName = "GetTicket";

            SoapObject soapObject = new SoapObject(RequestHelper.NAMESPACE, MethodName);
            soapObject.addProperty("ClientVer", App.getInstance().getVersionCode());
            soapObject.addProperty("UserAccessToken", userToken);
            soapObject.addProperty("UserID",userId);
            String time = TimeUtil.getLastYear();
            if(TextUtils.isEmpty(time)){
                time = "2000-12-19 11:04:04";
            }
            soapObject.addProperty("DataTimestamp",time);
            String result = RequestHelper.CallSoap(soapObject, RequestHelper.URL_TYPE_NORMAL);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // The TypeToken carries VolunteerTicketListBean into the runtime type that Gson
                // parses with.
                Type type = new TypeToken<CommonModel<VolunteerTicketListBean>>() {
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
