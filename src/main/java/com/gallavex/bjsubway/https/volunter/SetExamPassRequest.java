/*
 * Sends a SetExamPass SOAP call carrying only the client version, stored access token and
 * volunteer user ID to the normal service URL, and parses the JSON reply into a
 * CommonModel<VolunteerCourseListBean>. A null or empty reply, or any exception during the call or
 * parsing, yields null.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.VolunteerCourseListBean;

import org.ksoap2.serialization.SoapObject;

public class SetExamPassRequest {
	public CommonModel<VolunteerCourseListBean> setExamPass() {
		CommonModel<VolunteerCourseListBean> model = null;
		try {
			String MethodName = "SetExamPass";
			SoapObject rpc = new SoapObject(RequestHelper.NAMESPACE,
					MethodName);
			rpc.addProperty("ClientVer", App.getInstance().getVersionCode());
			rpc.addProperty("UserAccessToken", SharePreferenceUtil.getUserAccessToken());
			rpc.addProperty("UserID", SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString()
			);
			String jsonString = RequestHelper.CallSoap(rpc, RequestHelper.URL_TYPE_NORMAL);
			if (!TextUtils.isEmpty(jsonString)) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic argument, so Gson can build
				// the nested bean type.
				model = gson.fromJson( jsonString,
						new TypeToken<CommonModel<VolunteerCourseListBean>>() { }.getType());
			}
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}

		return model;
	}
}
