/*
 * Updates the volunteer's head picture by sending its URL together with the client version, stored
 * access token and volunteer user ID in an UpdateHeadpic SOAP call, and returns the parsed reply,
 * or null when the reply is empty or anything throws.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;
import android.util.Log;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;

import org.ksoap2.serialization.SoapObject;

public class UpdateHeadpicRequest {
	/**
	 * Sends the new head picture URL to UpdateHeadpic on LoginUrl (type 1), unlike the train and
	 * report calls. The reply is parsed as a user list wrapper.
	 */
	public CommonModel<VolunteerUserListBean> updateHeadpic(String headPicURL) {
		CommonModel<VolunteerUserListBean> model = null;
		try {
            Log.e("tester11111111","进来来了");
			String MethodName = "UpdateHeadpic";
			SoapObject rpc = new SoapObject(RequestHelper.NAMESPACE,
					MethodName);
			rpc.addProperty("ClientVer", App.getInstance().getVersionCode());
			rpc.addProperty("UserAccessToken", SharePreferenceUtil.getUserAccessToken());
			// The user ID is read from the volUserid preference, falling back to an empty string.
			rpc.addProperty("UserID",SharePreferenceUtil.get( App.getInstance().getApplicationContext(),
	        "volUserid", "").toString());
			rpc.addProperty("HeadPicURL",headPicURL);
			String jsonString = RequestHelper.CallSoap(rpc, RequestHelper.URL_TYPE_LOGIN);
			if (!TextUtils.isEmpty(jsonString)) {
				Gson gson = new Gson();
				model = gson.fromJson(jsonString,
						new TypeToken<CommonModel<VolunteerUserListBean>>() { }.getType());
				// The result and error message are logged only when a non-empty reply was parsed.
				Log.e("tester11111111",String.valueOf(model.getResult()));
				Log.e("tester11111111",String.valueOf(model.getErrorMsg()));
			}
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}

		return model;
	}
}
