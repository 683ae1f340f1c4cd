/*
 * Pairs a thumbnail string with a link address; HomeSecondBean uses it both for its one static
 * slogan and inside its dynamic slogan list.
 */
package com.gallavex.bjsubway.model;

public class HomeAdsBean {
	
	private String linkAddress;
	
	private String thumbnail;

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

}
