/*
 * Serializable holder for a single URL string, null until set.
 */
package com.gallavex.bjsubway.model;

import java.io.Serializable;

public class UploadImageBean implements Serializable {

	private String URL;

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}
}
