/*
 * Per-station record with an id, a name, a dar string and two lists, one of FacilitiesInfoBean
 * entries and one of FacilitiesDescribeBean entries. The setters store the caller's lists
 * themselves, not copies, and the getters return those same lists, so changes made through either
 * reference show up in both.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class D3MapBean {
	
	private String dar;
	
	private String stationId;
	
	private String stationZhName;
	
	/**
	 * Null until set, so code iterating it must check for null first.
	 */
	private List<FacilitiesInfoBean> subwayFacilitiesList;
	
	private List<FacilitiesDescribeBean> relationStationFacilities;

	public String getDar() {
		return dar;
	}

	public void setDar(String dar) {
		this.dar = dar;
	}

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

	public List<FacilitiesInfoBean> getSubwayFacilitiesList() {
		return subwayFacilitiesList;
	}

	public void setSubwayFacilitiesList(
			List<FacilitiesInfoBean> subwayFacilitiesList) {
		this.subwayFacilitiesList = subwayFacilitiesList;
	}

	public List<FacilitiesDescribeBean> getRelationStationFacilities() {
		return relationStationFacilities;
	}

	public void setRelationStationFacilities(
			List<FacilitiesDescribeBean> relationStationFacilities) {
		this.relationStationFacilities = relationStationFacilities;
	}
	
}
