/*
 * Holds one facility search hit: station id and name, facility text and a picture address, all as
 * Strings.
 */
package com.gallavex.bjsubway.model;

public class SearchFacilitiesBean {

	/**
	 * stationId : 2202
	 * stationZhName : 霍营
	 * facilitiesContent : 1号口
	 */

	private String stationId;         //1234 站点id
	private String stationZhName;     //霍营 站点名称
	private String facilitiesContent; //1号口 设备内容
	private String darurl;            //设备图片地址

	/**
	 * The id is a String here while the route and site beans hold station ids as int, so compare
	 * through String.valueOf or parse first.
	 */
	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationZhName() {
		return stationZhName;
	}

	public void setStationZhName(String stationZhName) {
		this.stationZhName = stationZhName;
	}

	public String getFacilitiesContent() {
		return facilitiesContent;
	}

	public void setFacilitiesContent(String facilitiesContent) {
		this.facilitiesContent = facilitiesContent;
	}

	public String getDarurl() {
		return darurl;
	}

	public void setDarurl(String darurl) {
		this.darurl = darurl;
	}
}
