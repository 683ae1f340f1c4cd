/*
 * Registers a user through a SOAP call. The user's fields are copied into a SoapObject,
 * RequestHelper.CallSoap returns JSON, and Gson turns it into a CommonModel of
 * VolunteerUserListBean. A failure at any step yields null rather than an exception.
 */
package com.gallavex.bjsubway.model;

import android.text.TextUtils;
import android.util.Log;

import com.bm.core.app.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.https.volunter.Md5Util;
import com.gallavex.bjsubway.https.volunter.RequestHelper;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;

public class UserRegisterRequest {
	String NameSpace = "http://www.gallavex.com/";

	/**
	 * Returns null both when the call gives back an empty or null string and when any step throws,
	 * so callers cannot tell the two apart. A non-null result is whatever Gson parsed.
	 */
	public CommonModel<VolunteerUserListBean> UserRegister(VolunteerUserRequestBean user) {
		CommonModel<VolunteerUserListBean> result = null;
		try {
			Log.e("password2", "111111111111111111111111111111111111111111");
			String MethodName = "UserRegiste";
			SoapObject request = new SoapObject(NameSpace, MethodName);
			request.addProperty("ClientVer", App.getInstance().getVersionCode());
			request.addProperty("PhoneNumber", user.getPhoneNumber());// 登录用户手机号
			request.addProperty("VertifyCode", user.getVertifyCode());// 验证码
			// 密码以MD5形式提交
			if (!TextUtils.isEmpty(user.getPassword())) {
				// An empty or null password sends no Password property at all, not a hash of the
				// empty string.
				request.addProperty("Password", Md5Util.MD5(user.getPassword()));
			}
			Log.e("password2", "111111111111111111111111111111111111111111");
			request.addProperty("Truename", user.getTruename());
			request.addProperty("Identification", user.getIdentification());
			request.addProperty("ContactWay", user.getContactWay());
			request.addProperty("SubwayLineID", user.getSubwayLineID());
			request.addProperty("StationID", user.getStationID());
			request.addProperty("PersonType", user.getPersonType());
			request.addProperty("BusNumber", user.getBusNumber());
			request.addProperty("PicUrl", user.getPicUrl());
			request.addProperty("Sex", user.getSex());
			// ClientType is the same on every call, unlike ClientVer, which is read from App each
			// time.
			request.addProperty("ClientType", "2");
			String json = RequestHelper.CallSoap(request);
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic argument that
				// CommonModel.class would lose, so Gson builds the nested bean with its own type.
				Type type = new TypeToken<CommonModel<VolunteerUserListBean>>() {
				}.getType();
				result = gson.fromJson(json, type);
			}
			Log.e("password2", "111111111111111111111111111111111111111111");
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}

}
