/*
 * Requests video course information through a GetVideoInfo SOAP call on the normal service URL,
 * sending the client version, stored access token, a TableTimestamp from TimeUtil.getLastYear()
 * and the volunteer user ID, and parses the JSON reply into a CommonModel<VolunteerVedioListBean>.
 * Values are logged with Log.e along the way; an empty reply or an exception gives null.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;
import android.util.Log;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.VolunteerVedioListBean;

import org.ksoap2.serialization.SoapObject;

public class TrainVedioRequest {

	String NameSpace = "http://www.gallavex.com/";

	public CommonModel<VolunteerVedioListBean> getTrainVedio() {
		Log.e("aaa", "dddddddddddddd");
		CommonModel<VolunteerVedioListBean> model = null;
		try {
			Log.e("aaa", "aaaaaaaaaaaaa");
			String userToken = SharePreferenceUtil.getUserAccessToken();
			// The user ID falls back to an empty string when volUserid is not stored, so the Log.e
			// call below always receives a non-null message.
			String userID = SharePreferenceUtil.get(
					App.getInstance().getApplicationContext(), "volUserid", "")
					.toString();
			Log.e("aaa", userID);
			Log.e("aaa", App.getInstance().getVersionCode());
			String MethodName = "GetVideoInfo";
			SoapObject rpc = new SoapObject(NameSpace, MethodName);

			rpc.addProperty("ClientVer", App.getInstance().getVersionCode());
			rpc.addProperty("UserAccessToken", userToken);
			rpc.addProperty("TableTimestamp", TimeUtil.getLastYear());
			rpc.addProperty("UserID", userID);
			// Any exception from here on is caught and makes the method return null.
			String jsonString = RequestHelper.CallSoap(rpc, RequestHelper.URL_TYPE_NORMAL);
			if (!TextUtils.isEmpty(jsonString)) {
				Gson gson = new Gson();
				model = gson
						.fromJson(
								jsonString,
								new TypeToken<CommonModel<VolunteerVedioListBean>>() {
								}.getType());
				Log.e("aaa", String.valueOf(model.getErrorMsg()));
				Log.e("aaa", String.valueOf(model.getResult()));
			}
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}

		return model;
	}

}
