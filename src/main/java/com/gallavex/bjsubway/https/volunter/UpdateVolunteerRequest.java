/*
 * Sends the edited volunteer profile from a VolunteerUserRequestBean as an UpdateVolunteer SOAP
 * call and parses the JSON reply into a CommonModel<VolunteerUserListBean>. The call goes through
 * the one-argument RequestHelper.CallSoap, which posts to LoginUrl. A null bean, an empty reply or
 * any exception yields null.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.VolunteerUserRequestBean;

import org.ksoap2.serialization.SoapObject;

public class UpdateVolunteerRequest {
	public CommonModel<VolunteerUserListBean> updateVolunteer(VolunteerUserRequestBean mUser) {
		CommonModel<VolunteerUserListBean> model = null;
		try {
			// Read before the request is built, and stays an empty string when volUserid is not
			// stored.
			String userID = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();

			String MethodName = "UpdateVolunteer";
			SoapObject rpc = new SoapObject(RequestHelper.NAMESPACE,
					MethodName);

			rpc.addProperty("ClientVer", App.getInstance().getVersionCode());
			rpc.addProperty("UserAccessToken", SharePreferenceUtil.getUserAccessToken());
			rpc.addProperty("UserID", userID);
			rpc.addProperty("PhoneNumber", mUser.getPhoneNumber());
			rpc.addProperty("ContactWay", mUser.getContactWay());
			rpc.addProperty("SubwayLineID", mUser.getSubwayLineID());
			rpc.addProperty("StationID", mUser.getStationID());
			rpc.addProperty("BusNumber", mUser.getBusNumber());
            rpc.addProperty("PicUrl", mUser.getPicUrl());
            rpc.addProperty("Sex", mUser.getSex());

            // Truename and Identification are always sent: a null or empty value from the bean
            // becomes an empty string, while the fields above are passed through unchanged.
            if(!TextUtils.isEmpty(mUser.getTruename())){
                rpc.addProperty("Truename",mUser.getTruename());
            }else{
                rpc.addProperty("Truename","");
            }
            if(!TextUtils.isEmpty(mUser.getIdentification())){
                rpc.addProperty("Identification",mUser.getIdentification());
            }else{
                rpc.addProperty("Identification","");
            }

			String jsonString = RequestHelper.CallSoap(rpc);
			if (!TextUtils.isEmpty(jsonString)) {
				Gson gson = new Gson();
				model = gson.fromJson(jsonString,
						new TypeToken<CommonModel<VolunteerUserListBean>>() {}.getType());
			}
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}

		return model;
	}
}
