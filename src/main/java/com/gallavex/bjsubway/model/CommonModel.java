/*
 * Generic envelope for the results returned by VolunteerUserManager: error code, extended info,
 * message and result strings, plus a payload of type T. Serializing a whole instance needs T to be
 * Serializable too.
 */
package com.gallavex.bjsubway.model;

import java.io.Serializable;

public class CommonModel<T> implements Serializable {
	/**
	 * ErrorMessageUtils compares this with "101" to decide whether to show ErrorMsg.
	 */
	private String ErrorCodeS;
	private String ErrorExtendInfo;
	private String ErrorMsg;
	private String Result;
	private T JSON;

	public String getErrorCodeS() {
		return ErrorCodeS;
	}

	public void setErrorCodeS(String errorCodeS) {
		ErrorCodeS = errorCodeS;
	}

	public String getErrorExtendInfo() {
		return ErrorExtendInfo;
	}

	public void setErrorExtendInfo(String errorExtendInfo) {
		ErrorExtendInfo = errorExtendInfo;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public T getJSON() {
		return JSON;
	}

	public void setJSON(T jSON) {
		JSON = jSON;
	}

}
