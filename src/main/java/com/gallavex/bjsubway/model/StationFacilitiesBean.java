/*
 * Wraps a single FacilitiesInfoBean under subwayFacilities; null until set.
 */
package com.gallavex.bjsubway.model;

public class StationFacilitiesBean {

	private FacilitiesInfoBean subwayFacilities;

	public FacilitiesInfoBean getSubwayFacilities() {
		return subwayFacilities;
	}

	public void setSubwayFacilities(FacilitiesInfoBean subwayFacilities) {
		this.subwayFacilities = subwayFacilities;
	}
}
