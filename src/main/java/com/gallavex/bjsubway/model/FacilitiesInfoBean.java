/*
 * One facility entry of the kind listed in D3MapBean: a name, a type, a subway id and three icon
 * strings, plus an isCheck flag.
 */
package com.gallavex.bjsubway.model;

public class FacilitiesInfoBean {
	
	private String icon;
	
	private String subwayId;
	
	private String facilitiesName;
	
	private String type;
	
	private String iconLan;
	
	private String iconHuang;
	
	/**
	 * The only non-string field, and it starts false; its accessors are named isCheck and setCheck
	 * instead of following get/set.
	 */
	private boolean isCheck;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSubwayId() {
		return subwayId;
	}

	public void setSubwayId(String subwayId) {
		this.subwayId = subwayId;
	}

	public String getFacilitiesName() {
		return facilitiesName;
	}

	public void setFacilitiesName(String facilitiesName) {
		this.facilitiesName = facilitiesName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIconLan() {
		return iconLan;
	}

	public void setIconLan(String iconLan) {
		this.iconLan = iconLan;
	}

	public String getIconHuang() {
		return iconHuang;
	}

	public void setIconHuang(String iconHuang) {
		this.iconHuang = iconHuang;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
