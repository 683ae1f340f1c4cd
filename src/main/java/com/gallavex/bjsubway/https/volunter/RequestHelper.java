/*
 * Sends ksoap2 SOAP 1.0 requests and returns the first property of the reply body as a string,
 * which the request classes then parse as JSON. Both CallSoap overloads run the same steps with a
 * 24000 ms timeout; the one-argument form always posts to LoginUrl, while the other picks a URL
 * from the URL_TYPE constants. Callers build the SoapObject with NAMESPACE and a method name
 * before calling.
 */
package com.gallavex.bjsubway.https.volunter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequestHelper {
	public static final int URL_TYPE_LOGIN = 1;
	public static final int URL_TYPE_NORMAL = 2;
	public static final int URL_TYPE_NORMAL2 = 3;
	public static String NAMESPACE = "http://www.gallavex.com/";

	public static String URL ="https://www.transit-portal.example:10443";
	/**
	 * NormalUrl and LoginUrl are built from URL once, when the class is loaded, so assigning URL
	 * later does not change them.
	 */
	public static String NormalUrl = URL
			+ "/SubwayManagement/webservice/TrainService?wsdl";
	public static String LoginUrl = URL
			+ "/SubwayManagement/webservice/UserService?wsdl";
	public static String Normal2Url = "/Yixiu/services/UserService?wsdl";

	public static String CallSoap(SoapObject soapOBJ) {

		String result = null;
		try {
			HttpTransportSE ht = new HttpTransportSE(LoginUrl, 24000);
			ht.debug = false;
			// 序列化.SoapEnvelope.VER10
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.bodyOut = soapOBJ;
			// 此句可有可无，但必须为false
			envelope.dotNet = false;

			// 设置bodyOut属性
			envelope.setOutputSoapObject(soapOBJ);
			// The SOAP action is passed as null; the reply is parsed into the envelope during
			// call, so the transport can be reset and disconnected before bodyIn is read.
			ht.call(null, envelope);
			ht.reset();
			ht.getConnection().disconnect();
			if (envelope != null && envelope.getResponse() != null) {
				SoapObject retrunsoap = (SoapObject) envelope.bodyIn;
				result = retrunsoap.getProperty(0).toString();
			} else {
				result = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String CallSoap(SoapObject soapOBJ, int urlType) {

		String result = null;
		try {
			String url = "";
			// Any other urlType, for example 0, falls back to NormalUrl.
			if (urlType == URL_TYPE_LOGIN) {
				url = LoginUrl;
			} else if (urlType == URL_TYPE_NORMAL) {
				url = NormalUrl;
			} else if (urlType == URL_TYPE_NORMAL2) {
				url = Normal2Url;
			} else {
				url = NormalUrl;
			}
			HttpTransportSE ht = new HttpTransportSE(url, 24000);
			ht.debug = false;
			// 序列化.SoapEnvelope.VER10
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.bodyOut = soapOBJ;
			// 此句可有可无，但必须为false
			envelope.dotNet = false;

			// 设置bodyOut属性
			envelope.setOutputSoapObject(soapOBJ);
			ht.call(null, envelope);
			ht.reset();
			ht.getConnection().disconnect();
			if (envelope != null && envelope.getResponse() != null) {
				SoapObject retrunsoap = (SoapObject) envelope.bodyIn;
				result = retrunsoap.getProperty(0).toString();
			} else {
				result = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
