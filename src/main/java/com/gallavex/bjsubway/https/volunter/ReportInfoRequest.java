/*
 * Builds a ReportInfo SOAP call from a ReportInfoRequestBean plus the stored client version,
 * access token and volunteer user ID, sends it through RequestHelper.CallSoap to the normal
 * service URL, and parses the returned JSON string with Gson into a CommonModel<EmptyBean>. Any
 * failure, including a null bean, makes the method return null.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.bm.core.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.bean.EmptyBean;
import com.gallavex.bjsubway.bean.ReportInfoRequestBean;
import com.gallavex.bjsubway.model.CommonModel;

import org.ksoap2.serialization.SoapObject;

public class ReportInfoRequest {
	public CommonModel<EmptyBean> reportInfo(ReportInfoRequestBean mBean) {
		CommonModel<EmptyBean> model = null;
		try {
			String MethodName = "ReportInfo";
			SoapObject rpc = new SoapObject(RequestHelper.NAMESPACE,
					MethodName);

			rpc.addProperty("ClientVer", App.getInstance().getVersionCode());
			rpc.addProperty("UserAccessToken",
					SharePreferenceUtil.getUserAccessToken());
			// UserID comes from the shared preference key volUserid and is an empty string when
			// nothing is stored there.
			rpc.addProperty(
					"UserID",
					SharePreferenceUtil.get(
							App.getInstance().getApplicationContext(),
							"volUserid", "").toString());
			rpc.addProperty("OccurDateTime", mBean.getOccurDateTime());
			rpc.addProperty("ReportType", mBean.getReportType());
			rpc.addProperty("LineID", mBean.getLineID());
			rpc.addProperty("StationID", mBean.getStationID());
			rpc.addProperty("EventType", mBean.getEventType());
			rpc.addProperty("VedioURL", mBean.getVedioURL());
			rpc.addProperty("Image1URL",mBean.getImage1URL());
			rpc.addProperty("Image2URL", mBean.getImage2URL());
			rpc.addProperty("Image3URL", mBean.getImage3URL());
			rpc.addProperty("Remark", mBean.getRemark());

			String jsonString = RequestHelper.CallSoap(rpc, RequestHelper.URL_TYPE_NORMAL);
			// CallSoap returns null after an exception and an empty string when the envelope has
			// no response; both skip parsing, so the caller gets null.
			if (!TextUtils.isEmpty(jsonString)) {
				Gson gson = new Gson();
				model = gson.fromJson(
						jsonString,
						new TypeToken<CommonModel<EmptyBean>>() {
						}.getType());
			}
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}

		return model;
	}
}
