/*
 * Uploads a named image, passed as a string buffer, with an uploadImage SOAP call to LoginUrl and
 * parses the reply into a CommonModel<UploadImageBean>. It builds the envelope and transport
 * itself with the same steps and timeout as RequestHelper.CallSoap, but sends no access token or
 * user ID.
 */
package com.gallavex.bjsubway.https.volunter;

import android.text.TextUtils;

import com.bm.core.app.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.UploadImageBean;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UploadImageRequest {
	String NameSpace = "http://www.gallavex.com/";

	/**
	 * PicType values sent to the service; the method passes picType through without checking it
	 * against these.
	 */
	public static final int PIC = 1;
	public static final int AVATAR = 2; // 头像
	public static final int IMAGE = 3;
	public static final int VEDIO = 4;

	public CommonModel<UploadImageBean> UploadImage(String imageName, String imageBuffer, int picType) {
		CommonModel<UploadImageBean> model = null;

		// rpc
		String methodName = "uploadImage";
		// Everything up to the transport is built outside the try block, so an exception while
		// building the request reaches the caller instead of producing null.
		SoapObject rpc = new SoapObject(NameSpace, methodName);

		rpc.addProperty("ClientVer", App.getInstance().getVersionCode());
		rpc.addProperty("Filename", imageName);
		rpc.addProperty("Image", imageBuffer);
		rpc.addProperty("PicType", picType);

		// envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		envelope.dotNet = false;
		envelope.bodyOut = rpc;
		// trastation
		HttpTransportSE httpTranstation = new HttpTransportSE(RequestHelper.LoginUrl, 3 * 8000);

		try {
			httpTranstation.call(null, envelope);
			httpTranstation.reset();
			httpTranstation.getConnection().disconnect();

			String jsonString = "";
			// getResponse
			if (envelope != null && envelope.getResponse() != null) {
				SoapObject retrunsoap = (SoapObject) envelope.bodyIn;
				jsonString = retrunsoap.getProperty(0).toString();
			}

			if (!TextUtils.isEmpty(jsonString)) {
				Gson gson = new Gson();
				model = gson.fromJson(jsonString, new TypeToken<CommonModel<UploadImageBean>>() {
				}.getType());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
