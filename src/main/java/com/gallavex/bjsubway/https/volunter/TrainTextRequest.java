/*
 * Requests the text course list through a GetTextCourse SOAP call on the normal service URL,
 * sending the client version, a token and a TableTimestamp from TimeUtil.getLastYear(), and parses
 * the JSON reply into a CommonModel<VolunteerCourseListBean>, returning null on an empty reply or
 * any exception.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.VolunteerCourseListBean;

import org.ksoap2.serialization.SoapObject;

public class TrainTextRequest {

	/**
	 * Holds the same namespace string as RequestHelper.NAMESPACE, but as a separate field it does
	 * not follow changes to that one.
	 */
	String NameSpace = "http://www.gallavex.com/";
	public CommonModel<VolunteerCourseListBean> getTrainText() {
		CommonModel<VolunteerCourseListBean> model = null;
		try {
			// Unlike the other requests, the access token sent here is read from the deviceToken
			// preference rather than from getUserAccessToken.
			String userToken = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "deviceToken", "").toString();
			
			String MethodName = "GetTextCourse";
			SoapObject rpc = new SoapObject(NameSpace,
					MethodName);

			rpc.addProperty("ClientVer", App.getInstance().getVersionCode());
			rpc.addProperty("UserAccessToken", userToken);
			rpc.addProperty("TableTimestamp", TimeUtil.getLastYear());

			String jsonString = RequestHelper.CallSoap(rpc, RequestHelper.URL_TYPE_NORMAL);
			if (!TextUtils.isEmpty(jsonString)) {
				Gson gson = new Gson();
				model = gson
						.fromJson(
								jsonString,
								new TypeToken<CommonModel<VolunteerCourseListBean>>() {
								}.getType());
			}
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}

		return model;
	}
	
}
