/*
 * Describes one station exit passageway: an id, a name, x and y positions and a line id, all as
 * strings, along with a distance, a lately string and the nearby-info entries attached to it. It
 * only stores values, and the list is kept by reference.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class ExitInfo {
	
	private String distance;

	private String passagewayId;
	
	private String passagewayZhName;
	
	/**
	 * The coordinates are strings, so callers that need numbers must parse them.
	 */
	private String passagewayX;
	
	private String passagewayY;
	
	private String passagewayLineId;
	
	/**
	 * Null until set; the setter stores the caller's list itself, so later changes to that list
	 * show through the getter.
	 */
	private List<NearbyInfoBean> nearbyInfoList;
	
	private String lately ;
	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPassagewayId() {
		return passagewayId;
	}

	public void setPassagewayId(String passagewayId) {
		this.passagewayId = passagewayId;
	}

	public String getPassagewayZhName() {
		return passagewayZhName;
	}

	public void setPassagewayZhName(String passagewayZhName) {
		this.passagewayZhName = passagewayZhName;
	}

	public String getPassagewayX() {
		return passagewayX;
	}

	public void setPassagewayX(String passagewayX) {
		this.passagewayX = passagewayX;
	}

	public String getPassagewayY() {
		return passagewayY;
	}

	public void setPassagewayY(String passagewayY) {
		this.passagewayY = passagewayY;
	}

	public String getPassagewayLineId() {
		return passagewayLineId;
	}

	public void setPassagewayLineId(String passagewayLineId) {
		this.passagewayLineId = passagewayLineId;
	}

	public List<NearbyInfoBean> getNearbyInfoList() {
		return nearbyInfoList;
	}

	public void setNearbyInfoList(List<NearbyInfoBean> nearbyInfoList) {
		this.nearbyInfoList = nearbyInfoList;
	}

	public String getLately() {
		return lately;
	}

	public void setLately(String lately) {
		this.lately = lately;
	}

}
